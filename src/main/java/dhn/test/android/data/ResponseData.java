package dhn.test.android.data;

import java.util.ArrayList;

/**
 * The meta reply: the "more apps" list plus the settings the app keeps in its preferences. Field
 * names are the JSON names (and, except the ad ids, the preference keys); absent keys stay null.
 */
public class ResponseData {
    public MetaValues metaValues;

    public Boolean isshowupdateDialog;
    public Integer update_app;
    public String update_url;
    public Boolean no_service;

    public Integer google_ad_ratio;
    public Integer facebook_ad_ratio;
    public Integer show_ad_after_days;
    public Integer rate_us_count;
    public Integer interstitial_position;
    public Integer direct_position;
    public Integer rotate_position;
    public Integer PROGRESS_DELAY;
    public Boolean show_progress;
    public Boolean rotate_data;
    public Boolean reload_ad_view;

    public String ad_unit_id;
    public String admob_banner_id;
    public String admob_interstitial_id;
    public String facebook_banner_id;
    public String facebook_interstitial_id;

    public static class MetaValues {
        public ArrayList<AdInfo> items;
    }
}
