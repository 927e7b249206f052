/*
 * Animator callback that makes the given view VISIBLE only when the animation ends, so it appears
 * once the animation has run to completion.
 */
package dhn.test.com.photosuit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowViewOnAnimationEnd extends AnimatorListenerAdapter {

    final TextActivity activity;
    final View view;

    ShowViewOnAnimationEnd(TextActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.view.setVisibility(View.VISIBLE);
    }
}
