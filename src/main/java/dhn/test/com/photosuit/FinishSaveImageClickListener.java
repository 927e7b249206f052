/*
 * Click handler that only finishes the save-image screen, with no ad rotation and no interstitial
 * first.
 */
package dhn.test.com.photosuit;

import android.view.View;

class FinishSaveImageClickListener implements View.OnClickListener {
    final SaveImageActivity activity;

    FinishSaveImageClickListener(SaveImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
