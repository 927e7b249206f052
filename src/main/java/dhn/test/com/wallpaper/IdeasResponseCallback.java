package dhn.test.com.wallpaper;

import android.util.Log;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.data.ImageResponse;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

/**
 * Handles one page of ideas from the server, updating the list, the empty view and the cached copy
 * on the application object.
 */
class IdeasResponseCallback implements f.d_2<ImageResponse> {

    final IdeasActivity activity;

    IdeasResponseCallback( IdeasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(f.b_2<ImageResponse> call, f.u<ImageResponse> response) {
        Log.e(activity.tag, "onResponse: Response data : " + new b.b.c.o().a(response.a()));
        Log.e(activity.tag, "onResponse: total wall photo " + response.a().totalCount);
        if (response.a().totalCount != null)
            activity.totalImages = Integer.parseInt(response.a().totalCount);

        try {
            // Status 0 shows the empty view. Status 3 also stores NO_SERVICE_KEY as true and shows
            // the no-service alert. Status 1 or 2 with non-empty data appends items, stores the
            // key as false and hides the empty view. Anything else hides the empty view and adds
            // nothing.
            if (((response != null) && response.a().statusCode == 0)) {

                if (activity.emptyView.getVisibility() == View.GONE) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            } else if (((response != null) && response.a().statusCode == 3)) {

                if (activity.emptyView.getVisibility() == View.GONE) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }

                AppUtils.putBoolPref(activity.getHostActivity(), AppConstants.NO_SERVICE_KEY, true);

                activity.permissionHelper.showServiceAlert(activity.getHostActivity(), activity.getString(R.string.no_service_available), false, true);

            } else if (((response != null) && (response.a().statusCode == 1 || response.a().statusCode == 2) && (response.a().data != null && !response.a().data.isEmpty()))) {
                Log.e(activity.tag, "onResponse: response " + String.valueOf(response.a()));
                Log.e(activity.tag, "onResponse: imageData size: " + response.a().data.size());
                if (activity.emptyView.getVisibility() == View.VISIBLE) {
                    activity.emptyView.setVisibility(View.GONE);
                }

                AppUtils.putBoolPref(activity.getHostActivity(), AppConstants.NO_SERVICE_KEY, false);

                // A null or non-numeric totalCount throws here into the catch below, which skips
                // the appends and the cache update.
                activity.imageCount = Integer.valueOf(response.a().totalCount);

                // Items are appended, so earlier pages stay in imageList.
                for (int i = 0; i < response.a().data.size(); i++) {
                    activity.imageList.add(response.a().data.get(i));
                }

            } else {
                if (activity.emptyView.getVisibility() == View.VISIBLE) {
                    activity.emptyView.setVisibility(View.GONE);
                }
            }

            // Runs for every status that gets this far. The list is written to the application
            // object and read back, so both copies match before displayImages.
            activity.saveImageData(activity.getHostActivity(), activity.imageList, activity.imageCount);
            activity.loadImageData(activity.getHostActivity());
            activity.displayImages(activity.currentCategory);
            activity.updateProgress(false, activity.getResources().getColor(R.color.white));


        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * Failures are only logged; no UI state changes.
     */
    @Override
    public void a(f.b_2<ImageResponse> call, Throwable t) {
        Log.e(activity.tag, "onFailure: ");
    }
}
