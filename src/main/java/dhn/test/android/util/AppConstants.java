/*
 * Collects preference keys, request codes, intent extras, storage folder paths and a few mutable
 * counters shared as static state. The folder paths are worked out once, when the class first
 * loads.
 */
package dhn.test.android.util;

import android.os.Environment;

/**
 * Preference keys, request codes, intent extras and the app's folders. Folder paths end with "/"
 * because callers append names to them.
 */
public class AppConstants {
    // folders
    public static String externalRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Built from externalRootPath at class load; with root "/storage/emulated/0" it is
     * "/storage/emulated/0/Photo Suit for Men Shirts/". Neither field is final, so setting
     * externalRootPath later does not change this value.
     */
    public static String appBasePath = externalRootPath + "/Photo Suit for Men Shirts/";

    // preference keys
    public static final String PREF_NO_SERVICE_SHOWN = "no_service";
    public static final String PREF_RATE_SHOWN = "rate_shown";
    public static final String KEY_IS_FULL_VERSION = "is_full_version";
    public static final String adPrefKey = "ads_disabled";
    public static final String flagPrefKey = "ads_paused";
    public static final String AD_UNIT_KEY = "ad_unit_id";
    public static final String ADMOB_BANNER = "admob_banner_id";
    public static final String ADMOB_INTERSTITIAL = "admob_interstitial_id";
    public static final String FACEBOOK_BANNER = "facebook_banner_id";
    public static final String FACEBOOK_INTERSTITIAL = "facebook_interstitial_id";
    public static final String FACEBOOK_NATIVE_AD = "facebook_native_id";

    // request codes (activity results and permissions)
    public static final int REQUEST_MYWORK = 101;
    /**
     * The codes 101 to 111 are distinct, and 108 is left out because AdConfig.RESULT_REQUEST uses
     * it, so a result or permission callback can tell each request apart.
     */
    public static final int REQUEST_IDEAS = 102;
    public static final int REQUEST_SELECT_PHOTO = 103;
    public static final int MAIN_REQUEST_CODE = 104;
    public static final int CAMERA_PERMISSION_REQUEST = 105;
    public static final int GALLERY_PERMISSION_REQUEST = 106;
    public static final int STORAGE_PERMISSIONS = 107;
    public static final int STORAGE_PERMISSION = 109;
    public static final int DETAIL_PERMISSION_REQUEST = 110;
    public static final int storagePermissionRequest = 111;

    // intent extras
    public static final String EXTRA_IMAGE_URI = "image_uri";
    public static final String EXTRA_RETURN = "return";
    public static final String EXTRA_SOURCE_NAME = "source_name";
    public static final String KEY_STICKER_TYPE = "sticker_type";
    public static final String categoryKey = "category";
    public static final String extraImagePath = "image_path";

    // editor state
    public static int imageCounter = 0;
    /**
     * These counters are static and not final, so their values persist across screens for as long
     * as the process lives.
     */
    public static int editCount = 0;
    /**
     * DashActionReceiver sets this back to 0 when a saved sticker picture arrives.
     */
    public static int frameApplyState = 0;
}
