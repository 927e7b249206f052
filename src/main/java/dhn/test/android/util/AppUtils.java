/*
 * Static helpers for the photo editor: writing composed bitmaps to a shared pictures folder and
 * listing them back, parsing downloaded pictures from their file names, reporting storage space,
 * and wrapping SharedPreferences. The preference helpers all use one private file named after the
 * package, and the ad pacing methods rely on them. The increment methods bump paired counters in
 * that file, the canShow methods read the counters against a position threshold and reset them,
 * and randomInRange picks the next target. savePicture and getMyWorks resolve the same folder with
 * the same fallback, so the files one writes are the files the other lists.
 */
package dhn.test.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.data.ImageEntry;
import dhn.test.android.data.OptionFlag;
import dhn.test.android.data.ColorFlag;
import dhn.test.android.data.Wallpaper;

import dhn.test.com.photosuit.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AppUtils {
    /**
     * Tag passed to Logger by the methods below. It is public and not final, so any code can
     * change it for every later log line.
     */
    public static String logTag = "Utils";

    /**
     * Writes the bitmap as "<fileName>.<format>" and returns the absolute path, or null when no
     * folder can be made or the write throws. On success the file is handed to notifyFileAdded.
     * The quality value applies to JPEG output, since PNG compression ignores it.
     */
    public static String savePicture(Context context, Bitmap bitmapImage, String fileName, int quality, String format) {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String mainDirName = "Photo Suit for Men Shirts";
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mainDirName);
        boolean success = true;
        // The folder is created only when missing. If mkdirs fails in the public Pictures
        // directory, the same folder name is tried under the external storage root; getMyWorks
        // repeats this choice so both methods look at the same place.
        if (!dir.exists()) {
            success = dir.mkdirs();
            if (!success) {
                Logger.debug("savePicture", dir + " not success");
                // fall back to the root of the external storage
                dir = new File(filePath, mainDirName);
                success = dir.exists() || dir.mkdirs();
            }
        }
        // success stays true when the first folder already existed, so this exit is taken only
        // when both mkdirs attempts failed.
        if (!success) {
            Logger.debug("savePicture", dir + " not success");
            return null;
        }
        Logger.debug("savePicture", dir + " is success");
        // An existing file with the same name is reused, and FileOutputStream truncates it, so
        // saving twice under one name overwrites the earlier picture.
        File file = new File(dir, fileName + "." + format);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fout = new FileOutputStream(file);
            // The format is matched case-insensitively: "png" gives PNG and "jpg" gives JPEG. Any
            // other string also compresses as PNG, while the extension keeps the string as given.
            bitmapImage.compress(format.equalsIgnoreCase("png") ? Bitmap.CompressFormat.PNG
                    : format.equalsIgnoreCase("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG,
                    quality, fout);
            fout.close();
            // The scan request comes after close() so the file is complete on disk when it is
            // handed over.
            notifyFileAdded(context, file);
            return file.toString();
        } catch (IOException e) {
            Logger.debug("savePicture", "cannot save picture");
            Logger.reportException(context, "savePicture", e);
        } catch (Exception exception) {
            Logger.debug("savePicture", "cannot save picture");
            Logger.reportException(context, "savePicture", exception);
        }
        return null;
    }

    /**
     * True only in the fully mounted read-write state. The external space methods return "" for
     * any other state, including read-only.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Parses date with fromPattern and prints it with toPattern, both in the default locale. It
     * returns "" when parsing fails; isAdLoadDue passes that on to daysBetween, which then yields
     * 0.
     */
    public static String reformatDate(String date, String fromPattern, String toPattern) {
        SimpleDateFormat fromFormat = new SimpleDateFormat(fromPattern, Locale.getDefault());
        String parsedDate = "";
        try {
            Date toDate = fromFormat.parse(date);
            SimpleDateFormat toFormat = new SimpleDateFormat(toPattern, Locale.getDefault());
            parsedDate = toFormat.format(toDate);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return parsedDate;
    }

    /**
     * Removes the whole Temp folder under appBasePath, including the Temp/TempImage files written
     * by saveTempImage. A missing folder counts as success in deleteRecursively.
     */
    public static void clearTempDir() {
        File dir = new File(AppConstants.appBasePath + "Temp/");
        deleteRecursively(dir);
    }

    /**
     * Renders the layout through its drawing cache and returns a bitmap built from it, or null if
     * any step throws. For example, a cache that cannot be built makes getDrawingCache return
     * null, and createBitmap then throws.
     */
    public static Bitmap captureLayout(FrameLayout parentLayout) {
        Bitmap saveBitmap;
        try {
            parentLayout.setDrawingCacheEnabled(true);
            parentLayout.buildDrawingCache();
            // The bitmap is taken while the cache still exists. Destroying the cache and disabling
            // it afterwards leaves the view as it was before the call.
            saveBitmap = Bitmap.createBitmap(parentLayout.getDrawingCache());
            parentLayout.destroyDrawingCache();
            parentLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            Logger.logException(e);
            saveBitmap = null;
        }
        return saveBitmap;
    }

    /**
     * Hands adType to the application's showToastOnUiThread. If the application context is not a
     * MyApplication, the cast throws and the error is only logged.
     */
    public static void showAd(Activity activity, String adType) {
        try {
            MyApplication application = (MyApplication) activity.getApplicationContext();
            application.showToastOnUiThread(activity, adType);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * All preference helpers share one file named by the package in MODE_PRIVATE. apply() updates
     * the in-memory copy at once and writes to disk in the background, so a get right after a put
     * already sees the new value.
     */
    public static void putStringPref(Context context, String key, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the put helpers, the getters have no try block, so a failure here reaches the caller.
     */
    public static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    /**
     * Deletes the file if present and then requests a media rescan for its path. A failed delete
     * is not reported to the caller.
     */
    public static void removeFromDownloads(Context context, File file) {
        try {
            String msg = "";
            if (file.exists()) {
                Logger.debug("removeFromDownload", "exists");
                boolean deleted = file.delete();
                if (deleted) {
                    msg = " deleted from download folder";
                    Logger.debug("removeFromDownload", msg);
                }
            } else {
                msg = " file not exist to delete from download folder";
                Logger.debug("removeFromDownload", msg);
            }
            // The removal notice is sent in every branch, even when the file was already missing
            // or the delete returned false.
            AppUtils.notifyFileRemoved(context, file);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Restricts shareIntent to the first activity whose package name begins with
     * packageNamePrefix. When nothing matches, the intent is left without a package, so the system
     * will still offer every matching app.
     */
    public static void setPackageForPrefix(Context context, Intent shareIntent, String packageNamePrefix) {
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo info : matches) {
            Logger.debug("packageName:", ("" + info.activityInfo.packageName.toLowerCase()));
            // Only the installed package name is lowercased. The prefix must therefore already be
            // lowercase to match; for example, "com.example" matches "com.example.app", while
            // "Com.Example" matches nothing.
            if (info.activityInfo.packageName.toLowerCase().startsWith(packageNamePrefix)) {
                shareIntent.setPackage(info.activityInfo.packageName);
                break;
            }
        }
    }

    /**
     * Forwards the new file to the application's scanMediaFile. A wrong application class or a
     * scan error is logged and not thrown.
     */
    public static void notifyFileAdded(Context context, File file) {
        try {
            MyApplication application = (MyApplication) context.getApplicationContext();
            application.scanMediaFile(file);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Same path as notifyFileAdded but through scanMediaFileQuietly; removeFromDownloads calls it
     * after deleting.
     */
    public static void notifyFileRemoved(Context context, File file) {
        try {
            MyApplication application = (MyApplication) context.getApplicationContext();
            application.scanMediaFileQuietly(file);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Free space on the data partition as text from formatSize, or "" when StatFs fails.
     */
    public static String getAvailableInternalSpace() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Both factors are cast to long before multiplying to avoid int overflow. For example,
            // 4096-byte blocks times 1,000,000 free blocks is 4,096,000,000, which is above the
            // int maximum of 2,147,483,647.
            long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
            return formatSize(bytesAvailable);
        } catch (Exception e) {
            Logger.logException(e);
            return "";
        }
    }

    /**
     * Converts a byte count to whole KB or MB, rounding down, and adds thousands separators. For
     * example, 5,368,709,120 bytes becomes 5,242,880 KB, then 5,120 MB, and the result is
     * "5,120MB". Values under 1024 keep no suffix, so 900 gives "900".
     */
    public static String formatSize(long bytesAvailable) {
        String suffix = null;
        try {
            // MB is the largest unit: a count still of 1024 MB or more stays in MB, so
            // 2,147,483,648 bytes gives "2,048MB".
            if (bytesAvailable >= 1024) {
                suffix = "KB";
                bytesAvailable /= 1024;
                if (bytesAvailable >= 1024) {
                    suffix = "MB";
                    bytesAvailable /= 1024;
                }
            }
            StringBuilder resultBuffer = new StringBuilder(Long.toString(bytesAvailable));

            // Commas are inserted from the right in steps of three digits. For "5242880" (length
            // 7), they go in at offset 4 and then at offset 1, giving "5,242,880".
            int commaOffset = resultBuffer.length() - 3;
            while (commaOffset > 0) {
                resultBuffer.insert(commaOffset, ',');
                commaOffset -= 3;
            }

            if (suffix != null) resultBuffer.append(suffix);
            return resultBuffer.toString();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return "";
    }

    /**
     * Total size of the data partition, computed as block size times block count, formatted the
     * same way as the free-space figure.
     */
    public static String getTotalInternalSpace() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getBlockCount();
            return formatSize(bytesAvailable);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return "";
    }

    /**
     * Returns "" when external storage is not mounted, rather than letting StatFs fail on a
     * missing path.
     */
    public static String getAvailableExternalSpace() {
        try {
            if (!isSdCardMounted()) return "";
            File sdCardDirectory = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(sdCardDirectory.getPath());
            long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
            return formatSize(bytesAvailable);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return "";
    }

    /**
     * Total external storage size; it uses the same mount check and long multiplication as
     * getAvailableExternalSpace.
     */
    public static String getTotalExternalSpace() {
        try {
            if (!isSdCardMounted()) return "";
            File sdCardDirectory = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(sdCardDirectory.getPath());

            long bytesTotal = (long) stat.getBlockSize() * (long) stat.getBlockCount();
            return formatSize(bytesTotal);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return "";
    }

    /**
     * Counts installed applications that lack FLAG_SYSTEM. It returns 0 both when there are none
     * and when the package query throws.
     */
    public static int countNonSystemApps(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            int nonSystemApps = 0;
            for (ApplicationInfo app : apps) {
                if (!isSystemApp(app)) nonSystemApps++;
            }
            return nonSystemApps;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return 0;
    }

    /**
     * Lookup by name: NameNotFoundException means the package is absent. Any other exception is
     * not caught and reaches the caller.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Loads the font from assets/fonts on every call. It returns null if the asset cannot be read,
     * so callers must handle a null typeface.
     */
    public static Typeface getOpenSansTypeface(Context context) {
        Typeface customFont = null;
        try {
            String fontName;
            fontName = "fonts/OpenSans-Regular.ttf";
            customFont = Typeface.createFromAsset(context.getAssets(), fontName);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return customFont;
    }

    /**
     * A null Boolean value unboxes in putBoolean, throws, and is caught here; the preference then
     * stays unchanged.
     */
    public static void putBoolPref(Context context, String key, Boolean value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null defaultValue throws NullPointerException on unboxing, and nothing here catches it.
     */
    public static boolean getBoolPref(Context context, String key, Boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Ads are off until something stores true under adPrefKey.
     */
    public static boolean isAdEnabled(Context context) {
        return AppUtils.getBoolPref(context, AppConstants.adPrefKey, false);
    }

    /**
     * Same pattern as isAdEnabled, reading flagPrefKey with a default of false.
     */
    public static boolean isFlagEnabled(Context context) {
        return AppUtils.getBoolPref(context, AppConstants.flagPrefKey, false);
    }

    /**
     * Integer store used by every ad counter below. The counters depend on apply() updating memory
     * at once so the next read sees the change.
     */
    public static void putIntPref(Context context, String key, int value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(),
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns defaultValue when the key is missing. If the key holds a non-integer value,
     * SharedPreferences throws ClassCastException.
     */
    public static int getPrefInt(Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Tests the FLAG_SYSTEM bit of the application flags.
     */
    private static boolean isSystemApp(ApplicationInfo app) {
        return (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Deletes a directory tree depth first. It returns true for a null-free path that does not
     * exist, and false for null or for a plain file, which is left undeleted. It stops at the
     * first entry that cannot be deleted, so earlier entries may already be gone.
     */
    public static boolean deleteRecursively(File directory) {
        if (directory == null) {
            return false;
        }
        if (!directory.exists()) {
            return true;
        }
        if (!directory.isDirectory()) {
            return false;
        }

        // list() returns null when the directory cannot be read. The loop is then skipped, and
        // only the final delete is tried, which fails on a non-empty directory.
        String[] list = directory.list();
        if (list != null) {
            for (int i = 0, l = list.length; i < l; i++) {
                File entry = new File(directory, list[i]);
                if (entry.isDirectory()) {
                    if (!deleteRecursively(entry)) {
                        return false;
                    }
                } else {
                    if (!entry.delete()) {
                        return false;
                    }
                }
            }
        }
        // This log line runs for every directory removed, nested ones included, not only the top
        // Temp folder.
        boolean deleted = directory.delete();
        Logger.info(logTag, "Temp Image Dir Deleted :- " + deleted);
        return deleted;
    }

    /**
     * Same drawing-cache capture as captureLayout, applied to a single ImageView; it returns null
     * if any step throws.
     */
    public static Bitmap captureImageView(ImageView view) {
        Bitmap saveBitmap;
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            saveBitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            Logger.logException(e);
            saveBitmap = null;
        }
        return saveBitmap;
    }

    /**
     * Raises both progress counters by one. canShowProgressAd reads them separately:
     * progress_ad_counter against the position limit, and ad_counter_progress against the current
     * target.
     */
    public static void incrementProgressAdCounter(Context context) {
        int counter = AppUtils.getPrefInt(context, "progress_ad_counter", 0);
        counter++;
        AppUtils.putIntPref(context, "progress_ad_counter", counter);

        int counter2 = AppUtils.getPrefInt(context, "ad_counter_progress", 0);
        counter2++;
        AppUtils.putIntPref(context, "ad_counter_progress", counter2);

        Logger.debug(logTag, "PROGRESS_AD_COUNTER *** " + AppUtils.getPrefInt(context, "progress_ad_counter", 0));
        Logger.debug(logTag, "AD_COUNTER_PROGRESS *** " + AppUtils.getPrefInt(context, "ad_counter_progress", 0));
    }

    /**
     * Returns a Holo light dialog theme from API 11 (HONEYCOMB) on, and the plain light no-title
     * theme below it. getAppFolderPath builds its scan dialog with this context.
     */
    public static ContextThemeWrapper createThemedContext(Activity context) {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            return new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            return new ContextThemeWrapper(context, android.R.style.Theme_Light_NoTitleBar);
        }
    }

    private static void swapItems(ArrayList<OptionFlag> list, int i, int j) {
        OptionFlag temp = list.get(i);
        list.set(i, list.get(j));
        list.set(j, temp);
    }

    /**
     * Shuffles the given list in place with Fisher–Yates and returns the same list object. An
     * empty list is returned untouched.
     */
    public static ArrayList<OptionFlag> shuffleList(ArrayList<OptionFlag> list) {
        int size = list.size();
        Random random = new Random();
        // The first random value is drawn and discarded, so it has no effect on the swaps.
        random.nextInt();
        for (int i = 0; i < size; i++) {
            // Slot i is swapped with a random slot from i to size-1. With 3 items: i=0 picks 0..2,
            // i=1 picks 1..2, and i=2 can only swap with itself.
            swapItems(list, i, random.nextInt(size - i) + i);
        }
        return list;
    }

    /**
     * Returns the Settings.Secure ANDROID_ID. The fallback text "No DeviceId" is used when the
     * value is null, empty or the lookup throws.
     */
    public static String getDeviceId(Context context) {
        String id = "No DeviceId";
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null || id.length() <= 0) {
                id = "No DeviceId";
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return id;
    }

    /**
     * Width in pixels of the current display metrics, or 480 if the resources cannot be read.
     */
    public static int getScreenWidth(Context context) {
        try {
            return context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return 480;
    }

    /**
     * Raises Common_Counter and broadcasts the new count as the int extra "some_msg" under a
     * custom action. A failed broadcast is printed, but the increment is kept.
     */
    public static void incrementCommonCounter(Activity context) {
        int counter = AppUtils.getPrefInt(context, "Common_Counter", 0);
        counter++;
        AppUtils.putIntPref(context, "Common_Counter", counter);
        try {
            // The count is read back after apply(), which has already updated the in-memory value,
            // so the extra carries the incremented number.
            context.sendBroadcast(new Intent("android.intent.action.SETCOMMONPREF")
                    .putExtra("some_msg", AppUtils.getPrefInt(context, "Common_Counter", 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialises the Universal Image Loader singleton and returns it. It returns null only when
     * both configurations throw.
     */
    public static ImageLoader initImageLoader(Context context) {
        ImageLoader imageLoader = null;
        try {
            String wallpaperPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Photo Suit for Men Shirts";
            File cacheDir = StorageUtils.getOwnCacheDirectory(context, wallpaperPath);
            // RGB_565 decodes at 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap
            // memory but drops alpha. EXACTLY scales images down to the target view size.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(false)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            // An unlimited disk cache is placed in the own cache directory resolved from the
            // picture folder path. The weak memory cache lets cached bitmaps be reclaimed under
            // memory pressure.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options)
                    .diskCache(new UnlimitedDiskCache(cacheDir))
                    .memoryCache(new WeakMemoryCache())
                    .build();

            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        } catch (Exception e) {
            // retry without the disk cache
            try {
                // Fallback configuration with the same display options but no diskCache call, so
                // the library's default disk cache applies. If this also throws, the exception is
                // ignored and null is returned.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheOnDisc(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .cacheInMemory(true)
                        .considerExifParams(false)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options)
                        .memoryCache(new WeakMemoryCache())
                        .build();
                imageLoader = ImageLoader.getInstance();
                imageLoader.init(config);
            } catch (Exception er) {

            }
        }
        return imageLoader;
    }

    /**
     * True only when the mobile or Wi-Fi network is connected or connecting. Other network types,
     * and a missing ConnectivityManager, give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // isConnectedOrConnecting also accepts a link that is still coming up, so true
                // does not guarantee traffic will get through yet.
                if ((mobileInfo != null && mobileInfo.isConnectedOrConnecting()) || (wifiInfo != null && wifiInfo.isConnectedOrConnecting())) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE for the calling process or this app. This is a check only; it
     * never requests the permission.
     */
    public static boolean hasStoragePermission(Context context) {
        // Check Permission
        return context.checkCallingOrSelfPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same test as isSdCardMounted: only MEDIA_MOUNTED counts as available.
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the absolute path of the picture folder under externalRootPath, or "" when storage
     * is unmounted, permission is missing, or the folder cannot be made. With doScan set, the
     * failure case may also show a dialog offering a storage scan.
     */
    public static String getAppFolderPath(Activity activity, boolean doScan) {
        Logger.debug(logTag, "canReadWritePermission");
        boolean isSDPresent = AppUtils.isExternalStorageAvailable();
        String dirPath = "";
        // Both conditions are needed; without permission, mkdirs would fail and the dialog would
        // be offered for the wrong reason.
        if (isSDPresent && hasStoragePermission(activity)) {
            Logger.debug(logTag, "isSDcardMounted && hasExternalStoragePermission");
            File file = new File(AppConstants.externalRootPath, "Photo Suit for Men Shirts");
            Logger.debug(logTag, "External Storage: " + file.getAbsolutePath());
            if (!file.exists()) {
                Logger.debug(logTag, "!file.exists() try 1");
                if (!file.mkdirs()) {
                    Logger.debug(logTag, "Problem creating wallpaper folder");
                }
            }

            // A second creation attempt on a fresh File object; it runs only if the folder is
            // still missing after the first try.
            file = new File(AppConstants.externalRootPath, "Photo Suit for Men Shirts");
            if (!file.exists()) {
                Logger.debug(logTag, "!file.exists() try 2");
                if (!file.mkdirs()) {
                    Logger.debug(logTag, "Problem creating wallpaper folder");
                }
            }

            // Only an existing folder sets dirPath, so "" here means both mkdirs attempts failed.
            file = new File(AppConstants.externalRootPath, "Photo Suit for Men Shirts");
            if (file.exists()) {
                dirPath = file.getAbsolutePath();
                Logger.debug(logTag, "External Storage dirPath: " + dirPath);
            }
            File dataFile = new File(AppConstants.externalRootPath);
            // The dialog appears only when the storage root exists but the folder does not, so a
            // missing root returns "" with no prompt.
            if (dataFile.exists() && !file.exists() && doScan) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppUtils.createThemedContext(activity));
                    builder.setMessage(R.string.sdcard_scan_message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.btn_sdcard_scan, new ScanClickListener(activity));
                    builder.setNegativeButton(R.string.btn_cancel, new CancelClickListener());
                    final AlertDialog scanDialog = builder.create();
                    scanDialog.show();
                    // The button colour comes from the APP_COLOR_THEME preference, with a grey
                    // default. A malformed stored value makes parseColor throw after the dialog is
                    // already visible, and that is logged.
                    int primaryColor = Color.parseColor(AppUtils.getPrefString(activity, "APP_COLOR_THEME", "#7f7e7e"));

                    // The buttons are coloured after show(), because AlertDialog creates its
                    // buttons when shown and getButton returns null before that.
                    scanDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(primaryColor);
                    scanDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(primaryColor);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
        return dirPath;
    }

    public static String saveTempImage(Context context, Bitmap bitmapImage, String fileName) {
        if (hasStoragePermission(context)) {
            String filePath = AppConstants.appBasePath;
            // The result of mkdirs is not checked. If the folder cannot be made, opening the
            // stream throws and that exception is printed.
            File dir = new File(filePath + "Temp/TempImage/");
            dir.mkdirs();
            String imageFileName = "Image_" + fileName + ".png";
            File file = new File(dir, imageFileName);
            // An old file with the same name is deleted first, so the newest bitmap always
            // replaces it.
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fout = new FileOutputStream(file);
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.flush();
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.debug(logTag, "******Image Path :- " + file.getAbsolutePath());
            return "file://" + file.getAbsolutePath();
        }
        Logger.debug(logTag, "Storage Permission Denied");
        return null;
    }

    /**
     * Returns a new, not yet created .jpg File named by the current time in milliseconds, in the
     * picture folder on external storage, or under the system root directory when external storage
     * is unavailable. It returns null when the folder cannot be made or anything throws.
     */
    public static File newImageFile() {
        try {
            File imageFileFolder;
            if (isExternalStorageAvailable()) {
                imageFileFolder = new File(Environment.getExternalStorageDirectory(), "Photo Suit for Men Shirts");
            } else {
                imageFileFolder = new File(Environment.getRootDirectory(), "Photo Suit for Men Shirts");
            }
            if (!imageFileFolder.exists()) {
                if (!imageFileFolder.mkdirs()) return null;
            }
            // Two calls in the same millisecond produce the same name, because the name is only
            // the timestamp.
            return new File(imageFileFolder.getPath() + File.separator + new Date().getTime() + ".jpg");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Raises both rotate counters together. canShowRotateAd compares rotate_ad_counter with the
     * position and ad_counter_rotate with the current target.
     */
    public static void incrementRotateAdCounter(Context context) {
        int counter = AppUtils.getPrefInt(context, "rotate_ad_counter", 0);
        counter++;
        AppUtils.putIntPref(context, "rotate_ad_counter", counter);

        int counter2 = AppUtils.getPrefInt(context, "ad_counter_rotate", 0);
        counter2++;
        AppUtils.putIntPref(context, "ad_counter_rotate", counter2);
    }

    /**
     * The app's own versionCode, or 0 if the package lookup throws.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return 0;
    }

    /**
     * For example, "a_b_c.jpg" gives 2. getDownloadedImages accepts only names with exactly two
     * underscores.
     */
    public static int countUnderscores(String string) {
        int count = 0;
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) == '_') {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first index whose label equals colorName exactly, or -1 if none does. The
     * list must not be null, because size() is read before the loop body. Each entry's name must
     * be non-null.
     */
    public static int indexOfName(ArrayList<ColorFlag> colors, String colorName) {
        for (int i = 0; i < colors.size(); i++) {
            if (colors != null && colors.get(i).label.equals(colorName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Decides whether a rotate ad is due. All state lives in preferences: two counters raised
     * together by incrementRotateAdCounter, rotate_position (default 7), and the current target
     * rotate_ad_count. Every path that returns true resets ad_counter_rotate.
     */
    public static boolean canShowRotateAd(Context context) {
        try {
            int ad_count = 0;
            int ad_counter = 0;
            ad_counter = AppUtils.getPrefInt(context, "rotate_ad_counter", 0);
            // rotate_position doubles as the starting target when rotate_ad_count has never been
            // stored.
            int rotate_position = AppUtils.getPrefInt(context, "rotate_position", 7);
            int ad_counter_rotate = AppUtils.getPrefInt(context, "ad_counter_rotate", 0);
            ad_count = AppUtils.getPrefInt(context, "rotate_ad_count", rotate_position);
            Logger.debug(logTag, "canShowRotateAd #######################################");
            Logger.debug(logTag, "canShowRotateAd rotate_ad_counter:" + ad_counter);
            Logger.debug(logTag, "canShowRotateAd rotate_position:" + rotate_position);
            Logger.debug(logTag, "canShowRotateAd ad_counter:" + ad_counter_rotate);
            Logger.debug(logTag, "canShowRotateAd rotate_ad_count:" + ad_count);

            // First branch: the counter hits the position exactly. Both counters reset, a new
            // target is drawn, and an ad is shown.
            if (ad_counter_rotate == rotate_position) {
                putIntPref(context, "rotate_ad_counter", 0);
                putIntPref(context, "ad_counter_rotate", 0);
                // With a position above 3, the new target is drawn from position-2 to position;
                // for example, 7 gives 5, 6 or 7. Smaller positions draw from 1 to position.
                putIntPref(context, "rotate_ad_count", rotate_position > 3 ? randomInRange(rotate_position - 2, rotate_position) : randomInRange(1, rotate_position));
                int ad_count_after = AppUtils.getPrefInt(context, "rotate_ad_count", 0);
                Logger.debug(logTag, "canShowRotateAd set after rotate_ad_count:" + ad_count_after);
                return true;
            } else if (ad_counter >= rotate_position) {
                putIntPref(context, "rotate_ad_counter", 0);
                putIntPref(context, "ad_counter_rotate", 0);
                putIntPref(context, "rotate_ad_count", rotate_position > 3 ? randomInRange(rotate_position - 2, rotate_position) : randomInRange(1, rotate_position));
                int ad_count_after = AppUtils.getPrefInt(context, "rotate_ad_count", 0);
                Logger.debug(logTag, "canShowRotateAd set without rotate_ad_count:" + ad_count_after);
                return false;
            } else {
                // Third branch: the counter re-read from preferences is compared with the target.
                // Only ad_counter_rotate resets here, while rotate_ad_counter keeps running toward
                // the position.
                ad_counter_rotate = AppUtils.getPrefInt(context, "ad_counter_rotate", 0);
                Logger.debug(logTag, "canShowRotateAd check ad_counter:" + ad_counter_rotate);
                // Trace with position 7 and target 5. At counters (5,5) this returns true and
                // stores (5,0) with target 8. At (6,1) it returns false. At (7,2) the second
                // branch resets everything and returns false.
                if (ad_counter_rotate >= ad_count) {
                    putIntPref(context, "ad_counter_rotate", 0);
                    putIntPref(context, "rotate_ad_count", rotate_position + 1);
                    int ad_count_after = AppUtils.getPrefInt(context, "rotate_ad_count", 0);
                    Logger.debug(logTag, "canShowRotateAd set rotate rotate_ad_count:" + ad_count_after);
                    return true;
                }
            }


        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    /**
     * Progress ad counterpart of canShowRotateAd, using interstitial_position (default 7) as the
     * position. It differs in what it resets: the first branch clears only progress_ad_counter,
     * and the third branch clears no counter; resetProgressAdCounter clears all three values.
     */
    public static boolean canShowProgressAd(Context context) {
        try {
            int ad_count = 0;
            int ad_counter = 0;
            ad_counter = AppUtils.getPrefInt(context, "progress_ad_counter", 0);
            // The position also serves as the default target when progress_ad_count has never been
            // stored.
            int position_progress = AppUtils.getPrefInt(context, "interstitial_position", 7);
            int ad_counter_progress = AppUtils.getPrefInt(context, "ad_counter_progress", 0);
            ad_count = AppUtils.getPrefInt(context, "progress_ad_count", position_progress);
            Logger.debug(logTag, "#### canShowAd progress_ad_counter:" + ad_counter);
            Logger.debug(logTag, "#### canShowAd interstitial_position:" + position_progress);
            Logger.debug(logTag, "#### canShowAd ad_counter_progress:" + ad_counter_progress);
            Logger.debug(logTag, "#### canShowAd progress_ad_count:" + ad_count);

            // ad_counter_progress equal to the position gives an ad and a new random target.
            // ad_counter_progress itself keeps its value here.
            if (ad_counter_progress == position_progress) {
                putIntPref(context, "progress_ad_counter", 0);
                putIntPref(context, "progress_ad_count", position_progress > 3 ? randomInRange(position_progress - 2, position_progress) : randomInRange(1, position_progress));
                int ad_count_after = AppUtils.getPrefInt(context, "progress_ad_count", 0);
                Logger.debug(logTag, "canShowAd set after progress_ad_count:" + ad_count_after);
                return true;
            } else if (ad_counter >= position_progress) {
                putIntPref(context, "progress_ad_counter", 0);
                putIntPref(context, "progress_ad_count", position_progress > 3 ? randomInRange(position_progress - 2, position_progress) : randomInRange(1, position_progress));
                int ad_count_after = AppUtils.getPrefInt(context, "progress_ad_count", 0);
                Logger.debug(logTag, "canShowAd set without progress_ad_count:" + ad_count_after);
                return false;
            }
            // The target check reaches this point only when neither branch above returned.
            ad_counter_progress = AppUtils.getPrefInt(context, "ad_counter_progress", 0);
            Logger.debug(logTag, "canShowAd check ad_counter_progress:" + ad_counter_progress);
            // A counter at or above the target gives an ad and raises the target to position+1.
            // For example, position 7 and counter 5 against target 5 gives true and a new target
            // of 8, with the counter unchanged.
            if (ad_counter_progress >= ad_count) {
                putIntPref(context, "progress_ad_count", position_progress + 1);
                int ad_count_after = AppUtils.getPrefInt(context, "progress_ad_count", 0);
                Logger.debug(logTag, "canShowAd set rotate progress_ad_count:" + ad_count_after);
                return true;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    /**
     * Clears both progress counters and draws a fresh target. For example, position 7 gives 5 to
     * 7, and a position of 3 or less gives 1 to position.
     */
    public static void resetProgressAdCounter(Context context) {
        int position_progress = AppUtils.getPrefInt(context, "interstitial_position", 7);
        putIntPref(context, "progress_ad_counter", 0);
        putIntPref(context, "ad_counter_progress", 0);
        putIntPref(context, "progress_ad_count", randomInRange(position_progress > 3 ? position_progress - 2 : 1, position_progress));
        int ad_count_after = AppUtils.getPrefInt(context, "progress_ad_count", 0);
        Logger.debug(logTag, "canShowAd set after progress_ad_count:" + ad_count_after);
    }

    /**
     * Returns the path of the downloaded picture whose id is search: its file is named
     * "<folder>_<id>_<name>.jpg" (ImageDownloadTask). Null when there is none.
     */
    public static String findFileContaining(Context context, String search) {
        File file = new File(AppConstants.externalRootPath, "Photo Suit for Men Shirts");
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                String path = files[i].getAbsolutePath();
                // The underscore after the id prevents prefix matches: searching "42" finds "Photo
                // Suit for Men Shirts_42_Blue.jpg" but not "Photo Suit for Men
                // Shirts_420_Blue.jpg".
                if (files[i].getName().startsWith(file.getName() + "_" + search + "_")) {
                    return path;
                }
            }
        }
        return null;
    }

    /**
     * Same name test as findFileContaining, returning only whether a match exists.
     */
    public static boolean hasFileContaining(Context context, String search) {
        File file = new File(AppConstants.externalRootPath, "Photo Suit for Men Shirts");
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                String path = files[i].getAbsolutePath();
                if (files[i].getName().startsWith(file.getName() + "_" + search + "_")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a Wallpaper for each file in the download folder whose name splits into folder, id
     * and name. It returns an empty list when storage is unavailable or the folder is missing.
     */
    public static ArrayList<Wallpaper> getDownloadedImages() {
        ArrayList<Wallpaper> downloaded = new ArrayList<>();
        if (AppUtils.isExternalStorageAvailable()) {
            File file = new File(AppConstants.externalRootPath, "Photo Suit for Men Shirts");
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    Wallpaper wallpaper = new Wallpaper();
                    String path = files[i].getAbsolutePath();
                    if (path.contains("Photo Suit for Men Shirts")) {
                        String imageName = files[i].getName() + "";
                        int count = countUnderscores(imageName);
                        // Names with any other number of underscores are skipped. A picture name
                        // containing "_" therefore drops out of the list.
                        if (count == 2) {
                            // With a limit of 3, "Photo Suit for Men Shirts_42_Blue.jpg" splits
                            // into the folder, "42" and "Blue.jpg"; ".jpg" is then removed, giving
                            // the name "Blue".
                            String[] imageNames = imageName.split("_", 3);
                            String id = imageNames[1];
                            String name = imageNames[2];
                            name = name.replace(".jpg", "");
                            if (id != null && name != null) {
                                wallpaper.id = id;
                                wallpaper.name = name;
                                wallpaper.localPath = files[i].getAbsolutePath();
                                wallpaper.dateAdded = files[i].lastModified();
                                downloaded.add(wallpaper);
                            }
                        }
                    }
                }
                // The list is sorted with ImageDateComparator, which works on the dateAdded values
                // set from lastModified.
                Collections.sort(downloaded, new ImageDateComparator());
            }
        }
        return downloaded;
    }

    /**
     * True when no waiting period is set (show_ad_after_days is 0), or when more whole days than
     * that setting have passed since the stored last update date. Both dates are kept as
     * dd-MM-yyyy text.
     */
    public static boolean isAdLoadDue(Context context) {
        boolean result = false;
        String last_update_str = AppUtils.getPrefString(context, "last_user_ad_update_date", "01-01-2016");
        long current_date_millis = new Date().getTime();
        String current_update_str = AppUtils.formatDate(current_date_millis, "dd-MM-yyyy");
        // Both dates are converted to the yyyy-MM-dd form that daysBetween parses. A stored value
        // that fails to parse becomes "", which makes the day difference 0.
        int day_different = daysBetween(AppUtils.reformatDate(last_update_str, "dd-MM-yyyy", "yyyy-MM-dd"), AppUtils.reformatDate(current_update_str, "dd-MM-yyyy", "yyyy-MM-dd"));
        Logger.debug("checkForAdLoad", "last_update:" + last_update_str);
        Logger.debug("checkForAdLoad", "current_update:" + current_update_str);
        Logger.debug("checkForAdLoad", "day_different:" + day_different);
        int show_ad_after_days = AppUtils.getPrefInt(context, "show_ad_after_days", 0);
        if (show_ad_after_days == 0) {
            result = true;
        } else {
            // The comparison is strict: with show_ad_after_days 3, a difference of 3 gives false
            // and 4 gives true.
            if (day_different > show_ad_after_days) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default locale. It returns "" if
     * formatting throws.
     */
    public static String formatDate(long DateLong, String format) {
        String FormattedDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            Date dateObj = new Date(DateLong);
            FormattedDate = sdf.format(dateObj);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return FormattedDate;
    }

    /**
     * Whole days from startDate to endDate, both in yyyy-MM-dd. The result is negative when
     * endDate is earlier, and 0 if either date fails to parse.
     */
    public static int daysBetween(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date1 = null;
        Date date2 = null;

        try {
            date1 = sdf.parse(startDate);
            date2 = sdf.parse(endDate);
        } catch (Exception e) {
            Logger.logException(e);
        }

        int days = 0;
        if (date1 != null && date2 != null) {
            long difference = date2.getTime() - date1.getTime();
            // The division is done on long values before the float cast, so partial days are
            // dropped: 36 hours gives 1. The divisor, 86,400,000, fits in an int.
            float daysBetween = (difference / (1000 * 60 * 60 * 24));
            days = (int) daysBetween;
        }
        return days;
    }

    /**
     * Joins the wallpaper ids with commas and removes every space. For example, ids " 12" and "3
     * 4" give "12,34", and an empty list gives "". A null id throws NullPointerException at
     * trim().
     */
    public static String joinIds(ArrayList<Wallpaper> wallpapers) {
        String result = "";
        StringBuilder builder = new StringBuilder();

        for (Wallpaper wallpaper : wallpapers) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            String id = wallpaper.id.trim();
            builder.append(id);

        }
        result = builder.toString();
        // trim() removes only the outer whitespace of each id; this replace also removes spaces
        // inside ids.
        result = result.replace(" ", "");
        Logger.debug("A", "" + result);
        return result;
    }

    /**
     * Lists the pictures saved by savePicture, resolving the folder with the same
     * Pictures-then-root fallback. It creates the folder if it is missing, and returns an empty
     * list when no folder can be had.
     */
    public static ArrayList<ImageEntry> getMyWorks() {
        ArrayList<ImageEntry> myworks = new ArrayList<>();

        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String mainDirName = "Photo Suit for Men Shirts";
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mainDirName);
        Log.e(logTag, "getMyWorksFromSdcard: @@@" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        boolean success = true;
        if (!dir.exists()) {
            success = dir.mkdirs();
            if (!success) {
                Logger.debug("savePicture", dir + " not success");
                // fall back to the root of the external storage
                dir = new File(filePath, mainDirName);
                success = dir.exists() || dir.mkdirs();
                Log.e(logTag, "getMyWorksFromSdcard: dir " + dir.getName());
            }
        }

        // listFiles() is called again for the log line and then for the loop, so both reads
        // reflect the folder at nearly the same moment.
        if (success && dir.isDirectory()) {
            Log.e(logTag, "getMyWorksFromSdcard: ***" + dir.listFiles().length);
            File[] files = dir.listFiles();
            Log.e(logTag, "getMyWorksFromSdcard: list of files:: " + files.length);
            for (int i = 0; i < files.length; i++) {
                ImageEntry imageEntry = new ImageEntry();
                Logger.debug(logTag, "path:" + files[i].getAbsolutePath());
                String path = files[i].getAbsolutePath();
                // Only files whose names start with the folder name are kept. Other files placed
                // in the folder do not appear as works.
                if (path.contains("Photo Suit for Men Shirts") && files[i].getName().startsWith("Photo Suit for Men Shirts")) {
                    imageEntry.filePath = files[i].getAbsolutePath();
                    imageEntry.dateAdded = files[i].lastModified();
                    Log.e(logTag, "getMyWorksFromSdcard: ------ " + imageEntry.filePath + " " + imageEntry.dateAdded);
                    myworks.add(imageEntry);
                    Log.e(logTag, "getMyWorksFromSdcard: ******** " + imageEntry.filePath);
                }
            }
            // The list is sorted with WorksDateComparator over the lastModified values stored in
            // dateAdded.
            Collections.sort(myworks, new WorksDateComparator());
        }

        return myworks;
    }

    /**
     * Returns an int from rangeStart to rangeEnd. For example, (5,7) with random 0.1 gives 5.3,
     * which rounds to 5; random 0.9 gives 7.7, which rounds to 8 and is clamped to 7.
     */
    public static int randomInRange(int rangeStart, int rangeEnd) {
        double randomDouble = Math.random();
        // The span is end-start+1, and the rounded value is then capped at rangeEnd, so the result
        // is never above rangeEnd.
        int rangeRandomNumber = Math.round((float) (rangeStart + (randomDouble * (rangeEnd - rangeStart + 1))));
        if (rangeRandomNumber >= rangeEnd)
            rangeRandomNumber = rangeEnd;
        return rangeRandomNumber;
    }

    /**
     * Picks an ad network by weight: 1 for Google and 2 for Facebook. With the default weights of
     * 100 and 0, the draw from 1 to 100 is always at or below 100, so the result is always 1.
     */
    public static int pickAdNetwork(Context context) {
        int googleRatio = AppUtils.getPrefInt(context, "google_ad_ratio", 100);
        int facebookRatio = AppUtils.getPrefInt(context, "facebook_ad_ratio", 0);

        int topLimit = googleRatio + facebookRatio;
        int number = randomInRange(1, topLimit);

        Logger.debug("GetRandomAd", "Google Ratio: " + googleRatio);
        Logger.debug("GetRandomAd", "Facebook Ratio: " + facebookRatio);
        Logger.debug("GetRandomAd", "Random Number: " + number);

        // With weights of 70 and 30, draws from 1 to 70 give 1 and draws from 71 to 100 give 2. If
        // both weights are 0, randomInRange(1,0) is clamped to 0, and that still gives 1.
        if (number <= googleRatio)
            return 1;
        else
            return 2;
    }
}
