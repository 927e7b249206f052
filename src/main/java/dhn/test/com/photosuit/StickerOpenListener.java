package dhn.test.com.photosuit;

import android.content.Intent;
import android.view.View;

import dhn.test.android.util.AppConstants;

/**
 * This is the handler for opening the sticker activity with the latest image
 **/
class StickerOpenListener implements View.OnClickListener {
    final DashActivity activity;

    StickerOpenListener(DashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, StickerActivity.class);
        // Passes the newest history entry, so imageArray must hold at least one image or this
        // throws.
        intent.putExtra(AppConstants.extraImagePath, BaseAdActivity.imageArray.get(BaseAdActivity.imageArray.size() - 1));
        activity.startActivity(intent);
    }
}
