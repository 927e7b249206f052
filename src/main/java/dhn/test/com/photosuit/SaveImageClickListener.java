/*
 * Shows progress, then passes the saved image path and app name to AdConfig.shareToApp without a
 * target package, unlike the per-app share listeners. It makes no ad rotation calls and catches no
 * exceptions.
 */
package dhn.test.com.photosuit;

import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AdConfig;

class SaveImageClickListener implements View.OnClickListener {
    final SaveImageActivity activity;

    SaveImageClickListener(SaveImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.updateProgress(true, this.activity.getResources().getColor(R.color.colorPrimary));
        AdConfig.shareToApp(this.activity.getHostActivity(), this.activity.imagePath, this.activity.getString(com.dhn.photo.suit.men.shirts.R.string.app_name));
    }
}
