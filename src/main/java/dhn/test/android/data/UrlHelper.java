package dhn.test.android.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import dhn.test.android.network.ApiClient;
import dhn.test.android.util.Logger;

import java.util.HashMap;

/**
 * URLs and form fields for the app's server, all built on ApiClient.serverBase().
 */
public class UrlHelper {

    /**
     * Form of the meta request: who is asking (package, version, device).
     */
    public static HashMap<String, String> buildDeviceParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("version_code", String.valueOf(info.versionCode));
            params.put("version_name", String.valueOf(info.versionName));
        } catch (Exception e) {
            Logger.logException(e);
        }
        params.put("device_model", Build.MODEL);
        params.put("os_version", Build.VERSION.RELEASE);
        return params;
    }

    /**
     * The Ideas list (POST, form from buildImageParams).
     */
    public static String getAdImagesUrl(Context context) {
        return ApiClient.serverBase() + "api/ideas";
    }

    /**
     * Form of one Ideas page: the first item's index and the page size.
     */
    public static HashMap<String, String> buildImageParams(Context context, String offset, String limit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        return params;
    }

    /**
     * The server's preview, at most size pixels wide (0 = as stored), or with local true the
     * downloaded copy as a file:// URI.
     */
    public static String buildPreviewUrl(Context context, Wallpaper wallpaper, int size, boolean local) {
        if (local) {
            return "file://" + wallpaper.localPath;
        }
        return ApiClient.serverBase() + "ideas/preview/" + wallpaper.path + "?size=" + size;
    }

    /**
     * The full picture to download, fitted by the server into width x height (0 = as stored).
     */
    public static String buildWallpaperUrl(Context context, Wallpaper wallpaper, int height, int width) {
        return ApiClient.serverBase() + "ideas/full/" + wallpaper.path + "?width=" + width + "&height=" + height;
    }

    /**
     * The saved picture as a file:// URI, which both Glide and Universal Image Loader load.
     */
    public static String getImageFilePath(Context context, ImageEntry entry) {
        return "file://" + entry.filePath;
    }
}
