/*
 * Holds ad ids and keywords, the download packs' parallel arrays and the helpers that open store,
 * link and share intents. Each pack's url is built once, when the class loads, from the server
 * base and the pack's zip name. Entry i of a pack's name, url, count-key and size-key arrays all
 * describe the same pack. Every intent here starts for result with RESULT_REQUEST. The image share
 * helpers build a FileProvider Uri for a local file.
 */
package dhn.test.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

import dhn.test.android.network.ApiClient;

/**
 * Ad ids and keywords, the download packs (parallel arrays: url, zip file name, preference key of
 * the pack's picture count, preference key of its size) and the store, link and share intents.
 */
public class AdConfig {
    /**
     * Every intent started here returns its result under this code, so the caller's result
     * handling sees 108 for store, link and share screens alike.
     */
    public static final int RESULT_REQUEST = 108;

    public static final String AD_KEYWORD_ONE = "photo";
    public static final String AD_KEYWORD_TWO = "suit";
    public static final String AD_KEYWORD_THREE = "fashion";
    public static final String TEST_DEVICE_PRIMARY = "B3EEABB8EE11C2BE770B684D95219ECB";
    public static final String TEST_DEVICE_SECONDARY = "E432DD3F7EE642944F68173E8DD94468";
    public static final String TEST_DEVICE_TERTIARY = "9A26609D23ADA4E06C4AA506DDBE14A1";
    public static final String DEFAULT_AD_UNIT = "ca-app-pub-3940256099942544/6300978111";
    public static final String DEFAULT_ADMOB_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String DEFAULT_ADMOB_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String DEFAULT_FACEBOOK_BANNER_ID = "IMG_16_9_APP_INSTALL#banner";
    public static final String DEFAULT_FACEBOOK_INTERSTITIAL_ID = "IMG_16_9_APP_INSTALL#interstitial";
    public static final String DEFAULT_FACEBOOK_NATIVE_ID = "IMG_16_9_APP_INSTALL#native";

    public static final String[] STICKER_FILE_NAMES = {"sticker_1_pack.zip", "sticker_2_pack.zip"};
    /**
     * STICKER_FILE_NAMES must be declared above this line: static fields start in textual order,
     * and packUrls would otherwise read a null array and fail the class load.
     */
    public static final String[] STICKER_URLS = packUrls("sticker/", STICKER_FILE_NAMES);
    public static final String[] stickerCountKeys = {"sticker_count_1", "sticker_count_2"};
    public static final String[] stickerSizeKeys = {"sticker_size_1", "sticker_size_2"};

    public static final String[] SUIT_STICKER_FILE_NAMES = {"suit_1_pack.zip", "suit_2_pack.zip"};
    public static final String[] SUIT_STICKER_URLS = packUrls("suit/", SUIT_STICKER_FILE_NAMES);
    public static final String[] FILE_COUNT_KEYS = {"suit_count_1", "suit_count_2"};
    public static final String[] SIZE_KEYS = {"suit_size_1", "suit_size_2"};

    private static String[] packUrls(String folder, String[] fileNames) {
        String[] urls = new String[fileNames.length];
        for (int i = 0; i < fileNames.length; i++) {
            // For example, folder "sticker/" and "sticker_1_pack.zip" give serverBase() +
            // "packs/sticker/sticker_1_pack.zip".
            urls[i] = ApiClient.serverBase() + "packs/" + folder + fileNames[i];
        }
        return urls;
    }

    public static int getThumbnailSize(Context context) {
        // A third of the screen width, so three thumbnails fill a row; a 1080-pixel screen gives
        // 360.
        return AppUtils.getScreenWidth(context) / 3;
    }

    public static void openAppLink(Activity activity, String link) {
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), RESULT_REQUEST);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The store app when there is one, else the store's web page.
     */
    public static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), RESULT_REQUEST);
        } catch (ActivityNotFoundException e) {
            openAppLink(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void showShareAd(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(com.dhn.photo.suit.men.shirts.R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // Nothing is caught here, so a failure to start the chooser reaches the caller.
        activity.startActivityForResult(Intent.createChooser(intent, "Share via"), RESULT_REQUEST);
    }

    private static Intent imageIntent(Activity activity, String path, String appName) {
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        // The authority must match the provider declared for the package; FileProvider throws
        // IllegalArgumentException for a file outside its configured paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, appName);
        // Lets the receiving app read the content Uri without storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void shareToApp(Activity activity, String path, String appName, String packageName) {
        Intent intent = imageIntent(activity, path, appName);
        // Restricts the send to that one package; nothing is caught, so a missing app surfaces as
        // an exception to the caller.
        intent.setPackage(packageName);
        activity.startActivityForResult(intent, RESULT_REQUEST);
    }

    public static void shareToApp(Activity activity, String path, String appName) {
        activity.startActivityForResult(Intent.createChooser(imageIntent(activity, path, appName), "Share via"), RESULT_REQUEST);
    }

    public static void shareImage(Activity activity, String path, String appName) {
        // shareImage is the variant that logs failures instead of throwing them.
        try {
            shareToApp(activity, path, appName);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
