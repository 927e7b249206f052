/*
 * Routes each home-screen button click to one MainActivity method chosen by the clicked view's id,
 * holding no state besides the activity reference.
 */
package dhn.test.com.photosuit;

import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

/**
 * The home screen's buttons, told apart by view id.
 */
class MainClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A view whose id matches none of the seven branches falls through, and the click does
        // nothing.
        int id = view.getId();
        if (id == R.id.ivWork) {
            activity.openMyWork();
        } else if (id == R.id.ivSelectPic) {
            activity.openSelectPhoto();
        } else if (id == R.id.ivIdea) {
            activity.openIdeas();
        } else if (id == R.id.ivRate) {
            activity.rateOrOpenStore();
        } else if (id == R.id.ivShare) {
            activity.shareApp();
        } else if (id == R.id.ivFeedback) {
            activity.sendFeedback();
        } else if (id == R.id.tvprivacy_policy) {
            activity.openPrivacyPolicy();
        }
    }
}
