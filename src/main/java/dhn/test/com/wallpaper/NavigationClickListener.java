/*
 * Handles the gallery's next and previous buttons, moving only when the network is available.
 * Offline it opens the connection settings dialog instead.
 */
package dhn.test.com.wallpaper;

import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AppUtils;

class NavigationClickListener implements View.OnClickListener {
    final ImageDetailGallery gallery;

    NavigationClickListener(ImageDetailGallery gallery){

        this.gallery = gallery;

    }

    @Override
    public void onClick(View view) {

        if (AppUtils.isNetworkAvailable(gallery.getHostActivity())) {

            // Views are matched by identity against the gallery's buttons; any other view does
            // nothing.
            if (view == gallery.nextButton) {

                gallery.goToNext();

            } else if (view == gallery.previousButton) {
                gallery.goToPrevious();

            }
        } else {
            gallery.permissionHelper.showSettingsDialog(gallery.getHostActivity(), gallery.getString(R.string.connection_title), gallery.getString(R.string.connection_not_available));
        }

    }
}
