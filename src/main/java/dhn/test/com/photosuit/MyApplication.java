/*
 * Holds process-wide state for the app: one banner AdView shared by activities, the wallpaper
 * category list and a counter, plus helpers for toasts and media scanning. createAdView builds the
 * banner and starts loading it, getAdView hands back the existing one after detaching it from its
 * old parent or creates it, and destroyAd releases it; adLoaded travels with the view and gates
 * resumeAd and pauseAd. onCreate stores a user-agent string in preferences and configures the
 * image loader before any activity runs, and attachBaseContext installs MultiDex.
 */
package dhn.test.com.photosuit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.support.multidex.MultiDex;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dhn.test.android.data.Wallpaper;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

import java.io.File;
import java.util.ArrayList;

public class MyApplication extends Application {
    Toast toast;

    public ArrayList<Wallpaper> getCategories() {
        return categories;
    }

    public void setCount(int count){
        this.count = count;
    }
    String TAG = MyApplication.class.getSimpleName();
    /**
     * setCategories copies elements into this list, while getCategories returns the live list
     * rather than a copy.
     */
    private ArrayList<Wallpaper> categories = new ArrayList<Wallpaper>();
    private int count = 0;
    public boolean adLoaded = false;
    /**
     * Null means no banner exists; it is set only by createAdView and cleared by destroyAd.
     */
    public com.google.android.gms.ads.AdView adView;

    /**
     * Posting to act's UI thread lets callers on background threads show a message.
     */
    public void showToastOnUiThread(Activity act,final String msg){
        act.runOnUiThread(new ToastRunnable(this,msg));
}

    /**
     * The view is detached from its parent before destroy(). The reference and adLoaded are always
     * cleared, even when adView was already null.
     */
    public void destroyAd(Context ctx) {
        try {
            Logger.debug(TAG, "call:addDestory");
            if(adView!=null) {
                try {
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
                adView.destroy();
            }
            adView = null;
            adLoaded = false;
        } catch (Exception e){
            Logger.logException(e);
        }
    }

    /**
     * A null MIME type array lets the media scanner infer the type from the file extension;
     * scanMediaFileQuietly differs only in its listener.
     */
    public void scanMediaFile(File file){
        try {
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{file.getAbsolutePath()},null,
                    new MediaScanLogListener(this));
        } catch (Exception e){
            Logger.logException(e);
        }
    }

    public void setCategories(ArrayList<Wallpaper> arrList){
        categories.clear();
        categories.addAll(arrList);
        try {
            // store one random category for the notification
            if( arrList.size()>1 ) {
                // With exactly one category nothing is stored; with four, randomInRange(0, 3)
                // picks an index and that category's JSON goes into APP_NOTIFY_DATA, replacing any
                // earlier value.
                Wallpaper category = arrList.get( AppUtils.randomInRange( 0,arrList.size() -1 ) );
                Gson gson = new Gson();
                String categoryJson = gson.toJson(category);
                Logger.debug(TAG, "Category::" + categoryJson);
                AppUtils.putStringPref(getApplicationContext(),"APP_NOTIFY_DATA",""+categoryJson);
            }
        } catch (Exception e){
            Logger.logException(e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before classes from secondary dex files are loaded.
        MultiDex.install(this);
    }

    public int getCount() {
        return count;
    }

    /**
     * A View can have only one parent, so an existing banner is detached before being returned for
     * the caller to add to its own layout. When none exists one is created, and the result can
     * still be null if the constructor threw.
     */
    public com.google.android.gms.ads.AdView getAdView(Context ctx){
        if (adView != null){
            Logger.debug(TAG, "getAdView:!null");
            try {
                if (adView.getParent() != null){
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }
            } catch (Exception e){
                Logger.logException(e);
            }
        } else {
            Logger.debug(TAG, "getAdView:null");
            createAdView(ctx);
        }
        return adView;
    }

    public void scanMediaFileQuietly(File file) {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{ file.getAbsolutePath() }, null,
                    new MediaScanListener(this));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Sets the defaults for later ImageLoader calls: images cached in memory through weak
     * references and on disk without a size limit, decoded as ARGB_8888 and scaled exactly to the
     * target size. Failures are only logged.
     */
    public void initImageLoader() {
        try {
            File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext(), true);
            Logger.debug(TAG, "cacheDir:" + cacheDir.getAbsolutePath());
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.cacheInMemory(true);
            optionsBuilder.cacheOnDisk(true);
            optionsBuilder.cacheOnDisc(true);
            optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
            optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
            DisplayImageOptions defaultOptions = optionsBuilder.build();

            ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext());
            configBuilder.threadPriority(3);
            configBuilder.denyCacheImageMultipleSizesInMemory();
            configBuilder.memoryCache(new WeakMemoryCache());
            configBuilder.diskCache(new UnlimitedDiskCache(cacheDir));
            configBuilder.defaultDisplayImageOptions(defaultOptions);
            ImageLoaderConfiguration config = configBuilder.build();
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void createAdView(Context ctx){
        try {
            // adLoaded is reset first, so a new banner never reports the previous view's load
            // state. The ad unit comes from preferences, falling back to AdConfig.DEFAULT_AD_UNIT,
            // the request carries three keywords, and the listener is attached after loadAd is
            // called.
            adLoaded = false;
            adView = new com.google.android.gms.ads.AdView(ctx);
            adView.setAdUnitId( AppUtils.getPrefString(ctx, AppConstants.AD_UNIT_KEY, AdConfig.DEFAULT_AD_UNIT));
            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER );

            adView.loadAd( new com.google.android.gms.ads.AdRequest.Builder().addKeyword(AdConfig.AD_KEYWORD_ONE).addKeyword(AdConfig.AD_KEYWORD_TWO).addKeyword(AdConfig.AD_KEYWORD_THREE).build() );
            adView.setAdListener(new AdLoadListener(this,ctx));
        } catch ( Exception e) {
            Logger.logException(e);
        }
    }

    public boolean hasAdView() {
        return adView != null;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Returns false only when there is no view, or when it is not loaded and isLoading() is false.
     */
    public boolean isAdLoading(){
        // A loaded banner returns true without querying isLoading().
        if (adView == null || !adLoaded){
            if (adView == null || !adView.isLoading()){
                Logger.debug(TAG, "isAdloading:false");
                return false;
            }
        }
        Logger.debug(TAG, "isAdloading:true");
        return true;
    }

    /**
     * Both resumeAd and pauseAd act only on a banner that exists and is marked loaded.
     */
    public void resumeAd(){
        if (adView != null && adLoaded){
            adView.resume();
        }
    }
    public void pauseAd(){
        if (adView != null && adLoaded){
            adView.pause();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // Builds the user agent as the http.agent system property followed by
            // "(versionCode;versionName)"; a missing property puts the text "null" in front,
            // because of string concatenation.
            String versionname = "(" + this.getApplicationContext().getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionCode + ";" + this.getApplicationContext().getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionName + ")";
            String useragent = System.getProperty("http.agent");
            useragent = useragent + versionname;

            AppUtils.putStringPref(getApplicationContext(),"User_Agent",useragent);
            Logger.debug("onCreate", "http.agent:" + AppUtils.getPrefString(getApplicationContext(), "User_Agent", ""));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
        }

        // The image loader and the reusable empty toast are set up once per process here.
        initImageLoader();
        toast=Toast.makeText(getApplicationContext(),"",Toast.LENGTH_SHORT);
    }

}
