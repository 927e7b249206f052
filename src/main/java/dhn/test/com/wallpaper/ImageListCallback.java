/*
 * Handles the image-list reply fetched through Retrofit for an ImageDetailsIdea by branching on
 * the body's statusCode. Status 3 records that the no-service notice was shown and displays it;
 * status 1 or 2 with data clears that flag, takes totalCount and appends the images. Afterwards,
 * whatever the status, the list is saved, reloaded and the current image loaded.
 */
package dhn.test.com.wallpaper;

import android.util.Log;

import com.dhn.photo.suit.men.shirts.R;
import com.google.gson.Gson;

import dhn.test.android.data.ImageResponse;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ImageListCallback implements Callback<ImageResponse> {

    final ImageDetailsIdea idea;

    ImageListCallback(ImageDetailsIdea idea) {
        this.idea = idea;
    }

    @Override
    public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
        Log.e(idea.logTag, "onResponse: Response data : " + new Gson().toJson(response.body()));
        try {
            if (response != null && response.body().statusCode == 0) {
                // status 0 adds nothing to the list
            } else if (response != null && response.body().statusCode == 3) {
                AppUtils.putBoolPref(idea.getHostActivity(), AppConstants.PREF_NO_SERVICE_SHOWN, true);
                idea.permissionHelper.showMessageDialog(idea.getHostActivity(),
                        idea.getString(R.string.no_service_available), false, true);
            } else if (response != null && (response.body().statusCode == 1 || response.body().statusCode == 2)) {
                if (response.body().data != null && response.body().data.size() > 0) {
                    Log.e(idea.logTag, "onResponse: response " + response.body());
                    Log.e(idea.logTag, "onResponse: imageData size: " + response.body().data.size());
                    AppUtils.putBoolPref(idea.getHostActivity(), AppConstants.PREF_NO_SERVICE_SHOWN, false);
                    // totalCount arrives as a string; if it does not parse, for example "12a", the
                    // exception is caught below and the append, save, reload and current-image
                    // load are all skipped.
                    if (response.body().totalCount != null)
                        idea.totalImages = Integer.parseInt(response.body().totalCount);
                    // Images are appended to the existing list rather than replacing it, so a
                    // reply with 20 items on a list of 40 leaves 60.
                    for (int i = 0; i < response.body().data.size(); i++) {
                        idea.imageList.add(response.body().data.get(i));
                    }
                }
            }
            idea.saveImageData(idea.getHostActivity(), idea.imageList, idea.totalImages);
            idea.loadImageData(idea.getHostActivity());
            idea.loadCurrentImage();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFailure(Call<ImageResponse> call, Throwable t) {
        Log.e(idea.logTag, "onFailure: ");
    }
}
