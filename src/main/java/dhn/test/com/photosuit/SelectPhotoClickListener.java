/*
 * Click handler shared by SelectphotoActivity's camera and gallery layouts. Every click saves
 * rotation state and rotates the ad, then the clicked view decides whether a photo is taken or an
 * image picked, each behind a permission step.
 */
package dhn.test.com.photosuit;

import android.view.View;

class SelectPhotoClickListener implements View.OnClickListener {
    final SelectphotoActivity activity;

    SelectPhotoClickListener(SelectphotoActivity selectphotoActivity) {
        this.activity = selectphotoActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.saveRotationState();
        this.activity.rotateAd();
        if (view == this.activity.cameraLayout) {
            this.activity.takePhotoWithPermission();
        }
        if (view == this.activity.galleryLayout) {
            this.activity.pickImageWithPermission();
        }
    }
}
