/*
 * Retrofit callback for a page of ideas images. Each reply clears isLoading and records
 * totalCount, then picks a case by statusCode. Status 0 shows the empty view; 3 also shows it,
 * stores the no-service flag and opens a dialog. Status 1 or 2 with non-empty data hides the empty
 * view and appends the images; anything else just hides it. After every case the list and count
 * are saved, reloaded and shown from pageOffset, with progress hidden.
 */
package dhn.test.com.wallpaper;

import android.util.Log;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.data.ImageResponse;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

class IdeasResponseCallback implements retrofit2.Callback<ImageResponse> {

    final IdeasActivity activity;

    IdeasResponseCallback( IdeasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<ImageResponse> call, retrofit2.Response<ImageResponse> response) {
        // This is cleared before the try, so any reply, even one that throws below, lets the
        // scroll listener request again.
        activity.isLoading = false;
        try {
            Log.e(activity.tag, "onResponse: Response data : " + new com.google.gson.Gson().toJson(response.body()));
            Log.e(activity.tag, "onResponse: total wall photo " + response.body().totalCount);
            // totalImages is set on every reply that carries a count, while imageCount below is
            // set only on a data reply. A non-numeric count throws here and skips every step after
            // it.
            if (response.body().totalCount != null)
                activity.totalImages = Integer.parseInt(response.body().totalCount);

            if (((response != null) && response.body().statusCode == 0)) {

                if (activity.emptyView.getVisibility() == View.GONE) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            } else if (((response != null) && response.body().statusCode == 3)) {

                if (activity.emptyView.getVisibility() == View.GONE) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }

                // The stored flag is set true here and reset to false when a data reply arrives.
                AppUtils.putBoolPref(activity.getHostActivity(), AppConstants.PREF_NO_SERVICE_SHOWN, true);

                activity.permissionHelper.showMessageDialog(activity.getHostActivity(), activity.getString(R.string.no_service_available), false, true);

            } else if (((response != null) && (response.body().statusCode == 1 || response.body().statusCode == 2) && (response.body().data != null && !response.body().data.isEmpty()))) {
                Log.e(activity.tag, "onResponse: response " + String.valueOf(response.body()));
                Log.e(activity.tag, "onResponse: imageData size: " + response.body().data.size());
                if (activity.emptyView.getVisibility() == View.VISIBLE) {
                    activity.emptyView.setVisibility(View.GONE);
                }

                AppUtils.putBoolPref(activity.getHostActivity(), AppConstants.PREF_NO_SERVICE_SHOWN, false);

                // A non-numeric totalCount throws here into the catch below, which skips the
                // appends and the cache update; a missing one keeps the count held.
                if (response.body().totalCount != null)
                    activity.imageCount = Integer.valueOf(response.body().totalCount);

                for (int i = 0; i < response.body().data.size(); i++) {
                    activity.imageList.add(response.body().data.get(i));
                }

            } else {
                if (activity.emptyView.getVisibility() == View.VISIBLE) {
                    activity.emptyView.setVisibility(View.GONE);
                }
            }

            // This runs after every status case, so even an empty or no-service reply rewrites the
            // cache with the current list and imageCount.
            activity.saveImageData(activity.getHostActivity(), activity.imageList, activity.imageCount);
            activity.loadImageData(activity.getHostActivity());
            activity.displayImages(activity.pageOffset);
            activity.updateProgress(false, activity.getResources().getColor(R.color.white));


        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * Failures are only logged; the next scroll to the bottom asks again.
     */
    @Override
    public void onFailure(retrofit2.Call<ImageResponse> call, Throwable t) {
        activity.isLoading = false;
        Log.e(activity.tag, "onFailure: ");
    }
}
