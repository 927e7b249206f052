/*
 * Retrofit callback for the meta request. onResponse checks the reply, writes it into preferences
 * through AppUtils, and then asks MainActivity to rebuild the grid. The three private put helpers
 * skip null values, so a setting the reply leaves out keeps whatever value was stored before.
 */
package dhn.test.com.photosuit;

import com.google.gson.Gson;

import dhn.test.android.data.ResponseData;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the daily meta reply where the app reads it: the whole body as "updateappdata" (for
 * loadMoreApps), today's date as LAST_META_DATE, and each setting the reply holds under its
 * preference key; then rebuilds the "more apps" grid. A failed or empty reply changes nothing.
 */
class SendPostCallback implements Callback<ResponseData> {
    final MainActivity activity;

    SendPostCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
        ResponseData data = response.body();
        // isSuccessful covers status codes 200 to 299, so a 404 or a 500 is only logged. A 2xx
        // reply without metaValues.items is treated the same way.
        if (!response.isSuccessful() || data == null || data.metaValues == null || data.metaValues.items == null) {
            Logger.debug("MainActivity", "sendPost: no meta data, code " + response.code());
            return;
        }
        // The whole reply is serialised back to JSON with a new Gson, so it is stored even when
        // single fields below are null.
        AppUtils.putStringPref(activity, "updateappdata", new Gson().toJson(data));
        // The pattern gives a two-digit day and month before a four-digit year, joined by hyphens.
        AppUtils.putStringPref(activity, "LAST_META_DATE", AppUtils.formatDate(new Date().getTime(), "dd-MM-yyyy"));

        putBool("isshowupdateDialog", data.isshowupdateDialog);
        putInt("update_app", data.update_app);
        putString("update_url", data.update_url);
        putBool(AppConstants.PREF_NO_SERVICE_SHOWN, data.no_service);

        putInt("google_ad_ratio", data.google_ad_ratio);
        putInt("facebook_ad_ratio", data.facebook_ad_ratio);
        putInt("show_ad_after_days", data.show_ad_after_days);
        putInt("rate_us_count", data.rate_us_count);
        putInt("interstitial_position", data.interstitial_position);
        putInt("direct_position", data.direct_position);
        putInt("rotate_position", data.rotate_position);
        putInt("PROGRESS_DELAY", data.PROGRESS_DELAY);
        putBool("show_progress", data.show_progress);
        putBool("rotate_data", data.rotate_data);
        putBool("reload_ad_view", data.reload_ad_view);

        putString(AppConstants.AD_UNIT_KEY, data.ad_unit_id);
        putString(AppConstants.ADMOB_BANNER, data.admob_banner_id);
        putString(AppConstants.ADMOB_INTERSTITIAL, data.admob_interstitial_id);
        putString(AppConstants.FACEBOOK_BANNER, data.facebook_banner_id);
        putString(AppConstants.FACEBOOK_INTERSTITIAL, data.facebook_interstitial_id);

        // Runs only after every preference above is written, so loadMoreApps reads the reply just
        // stored.
        activity.loadMoreApps();
    }

    @Override
    public void onFailure(Call<ResponseData> call, Throwable t) {
        // A network or conversion failure leaves every stored preference as it was.
        Logger.debug("MainActivity", "sendPost: failed " + t);
    }

    /**
     * The parameters are boxed so that a field missing from the JSON arrives as null. A null is
     * skipped rather than written as false or 0.
     */
    private void putBool(String key, Boolean value) {
        if (value != null) {
            AppUtils.putBoolPref(activity, key, value);
        }
    }

    private void putInt(String key, Integer value) {
        if (value != null) {
            AppUtils.putIntPref(activity, key, value);
        }
    }

    private void putString(String key, String value) {
        if (value != null) {
            AppUtils.putStringPref(activity, key, value);
        }
    }
}
