/*
 * Click handler shared by the idea screen's next and previous buttons. It checks the network
 * before either button moves, and tells the buttons apart by view identity.
 */
package dhn.test.com.wallpaper;

import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AppUtils;

/**
 * Next and previous navigation; without a network connection neither button moves and a connection
 * message appears.
 */
class IdeaNavigationClickListener implements View.OnClickListener  {

    final ImageDetailsIdea idea;

    IdeaNavigationClickListener(ImageDetailsIdea idea) {
        this.idea = idea;
    }

    @Override
    public void onClick(View view) {
        // The network check comes first, so when offline the settings dialog appears whichever
        // button was pressed.
        if (!AppUtils.isNetworkAvailable(idea.getHostActivity())) {
            idea.permissionHelper.showSettingsDialog(idea.getHostActivity(), idea.getString(R.string.connection_title),
                    idea.getString(R.string.connection_not_available));
        } else if (view == idea.nextButton) {
            idea.goToNext();
        } else if (view == idea.previousButton) {
            idea.goToPrevious();
        }
    }
}
