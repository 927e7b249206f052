/*
 * Animator callback that sets the given view to GONE only when the animation ends. The view stays
 * visible while it animates and then gives up its layout space.
 */
package dhn.test.com.photosuit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewOnAnimationEnd extends AnimatorListenerAdapter {
    final TextActivity activity;
    final View view;

    HideViewOnAnimationEnd(TextActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.view.setVisibility(View.GONE);
    }
}
