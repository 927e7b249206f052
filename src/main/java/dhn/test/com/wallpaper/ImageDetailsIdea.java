/*
 * Drives a full-screen detail screen whose image list is shared through the application object.
 * onCreate reads a start index, a total and an optional JSON wallpaper from the intent, loads the
 * cached list and count, and binds views. It then shows either the passed wallpaper or the list
 * item at startPos. Next and previous move startPos below totalImages; an index past the held list
 * sends a page request handled by ImageListCallback. Download, set-as and share each start an
 * ImageDownloadTask whose WallpaperState flags mark the action, or act at once on a file already
 * saved.
 */
package dhn.test.com.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dhn.photo.suit.men.shirts.R;

import app.api.ApiClientFactory;
import app.api.ApiService;
import dhn.test.android.data.UrlHelper;
import dhn.test.android.data.Wallpaper;
import dhn.test.android.data.WallpaperState;
import dhn.test.android.download.DownloadCallback;
import dhn.test.android.download.ImageDownloadTask;
import dhn.test.android.zoom.ImageScaleHelper;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;
import dhn.test.com.photosuit.BaseAdActivity;
import dhn.test.com.photosuit.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Full-screen view of one wallpaper from a list. It steps through the list with next/previous and
 * can download, share or set the shown image. When the index runs past the images held, it
 * requests the next page from the server.
 */
public class ImageDetailsIdea extends BaseAdActivity {

    FrameLayout nextButton;
    FrameLayout previousButton;
    LinearLayout downloadLayout;
    LinearLayout shareLayout;
    LinearLayout setWallpaperLayout;
    /**
     * This is the image shown and acted on. It is set from the intent's JSON or from
     * imageList[startPos], and download, share, set-as and updateDownloadIcon read it.
     */
    Wallpaper currentImage;
    ImageScaleHelper zoomHelper;
    /**
     * Holds the first index of the last page passed to loadPage.
     */
    int pageOffset;
    ImageDownloadTask downloadTask;
    String logTag = ImageDetailsIdea.class.getSimpleName();
    /**
     * Local copy of the application's cached list; loadImageData clears and refills it.
     */
    ArrayList<Wallpaper> imageList = new ArrayList<>();
    boolean saveMode = false;
    private ImageView downloadIcon;
    private ImageView nextIcon;
    private ImageView previousIcon;
    /**
     * Index of the shown image in imageList; goToNext and goToPrevious keep it between 0 and
     * totalImages - 1 when they move it.
     */
    private int startPos = 0;
    private ImageView fullImageView;
    private ApiService apiService;
    /**
     * Sets how many images each loadPage request asks for.
     */
    private int pageSize = 20;
    /**
     * Acts as the upper bound for navigation. The intent's "total" extra sets it first, then
     * loadImageData in onCreate overwrites it with the application's count.
     */
    int totalImages = 0;
    /**
     * Screen height in pixels, passed to buildPreviewUrl to size the preview.
     */
    private int requiredHeight;

    /**
     * One listener serves the download, set-as and share layouts; another serves next and
     * previous. Both are built with this activity as the object is constructed.
     */
    View.OnClickListener actionClickListener = new ImageDetailsButtonListener(this);

    View.OnClickListener navigationClickListener = new IdeaNavigationClickListener(this);

    DownloadCallback downloadCallback = new IdeaDownloadCallback(this);

    /**
     * A gray multiply tint marks a direction as unavailable, and the brighten methods restore
     * white.
     */
    private void dimNextIcon() {
        nextIcon.setColorFilter(ContextCompat.getColor(getHostActivity(), R.color.gray), PorterDuff.Mode.MULTIPLY);
    }

    private void dimPreviousIcon() {
        Color.parseColor("#77777777");
        previousIcon.setColorFilter(ContextCompat.getColor(getHostActivity(), R.color.gray), PorterDuff.Mode.MULTIPLY);
    }

    private void brightenNextIcon() {
        Color.parseColor("#7f7e7e");
        nextIcon.setColorFilter(ContextCompat.getColor(getHostActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);
    }

    private void brightenPreviousIcon() {
        Color.parseColor("#7f7e7e");
        previousIcon.setColorFilter(ContextCompat.getColor(getHostActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Shows imageList[startPos] when the list holds that index. Otherwise it requests the page
     * after the images held, e.g. startPos 20 with 20 images held calls loadPage(20). Exceptions
     * are logged, not thrown.
     */
    final void loadCurrentImage() {
        try {
            Log.e(logTag, "goToPrevious: startpos -- " + startPos);
            if (imageList.size() > startPos) {
                currentImage = imageList.get(startPos);
                Log.e(logTag, "goToNext: image url  " + UrlHelper.buildPreviewUrl(getHostActivity(), currentImage, requiredHeight, false));
                loadImage();
            } else {
                loadPage(imageList.size());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    // reads the extras passed with the Intent into the member variables
    private void readIntentExtras() {
        Logger.debug(logTag, "getIntentData:1:");

        // Get data passed with the Intent
        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        if (extras != null) {
            Logger.debug(logTag, "getIntentData:2:");
            if (extras.containsKey("start")) {
                // Both extras must hold decimal strings, e.g. "5", because they are parsed rather
                // than read as ints.
                startPos = Integer.parseInt(extras.getString("start"));
                Log.e(logTag, "getIntentData: startPos::: " + startPos);
            }
            if (extras.containsKey("total")) {
                totalImages = Integer.parseInt(extras.getString("total"));
            }

            if (extras.containsKey("Category")) {
                String cat = extras.getString("Category");
                Logger.debug(logTag, "Category Image Deatails::" + cat);
                currentImage = new Wallpaper();
                // The Category extra holds a wallpaper as JSON; when present, onCreate shows it
                // directly instead of imageList[startPos].
                currentImage = new com.google.gson.Gson().fromJson(cat, Wallpaper.class);
                Log.e(logTag, "getIntentData: loagimage  photo id - " + currentImage.id + " " + startPos);
            }


        }

    }

    final void goToNext() {

        Log.e(logTag, "goToNext: startpos --  before " + startPos);

        // The index moves only while a further one exists. With totalImages 50, the last step goes
        // from 48 to 49; at 49 the next icon is dimmed instead.
        if (startPos < totalImages - 1) {
            startPos = startPos + 1;
            Log.e(logTag, "goToNext: startpos -- " + startPos);
            brightenNextIcon();
            brightenPreviousIcon();
            loadCurrentImage();
            saveRotationState();
            rotateAd();
        } else {
            dimNextIcon();
        }
    }

    final void goToPrevious() {

        Log.e(logTag, "goToPrevious: startpos -- before " + startPos);

        // At index 0 nothing moves and only the previous icon dims.
        if (startPos > 0) {
            startPos = startPos - 1;
            Log.e(logTag, "goToPrevious: startpos -- " + startPos);
            brightenNextIcon();
            brightenPreviousIcon();
            saveRotationState();
            rotateAd();
            loadCurrentImage();
        } else {
            dimPreviousIcon();
        }
    }

    /**
     * The icon depends on saveMode and on whether a file with the current id is saved. Without
     * save mode, a saved file shows delete and an unsaved one shows download; save mode inverts
     * this. Without storage permission, only the first saveMode choice stands.
     */
    final void updateDownloadIcon() {
        if (saveMode) {
            downloadIcon.setImageResource(R.drawable.ic_save);
        } else {
            downloadIcon.setImageResource(R.drawable.ic_down_white);
        }
        if (hasStoragePermission()) {
            boolean downloaded = AppUtils.hasFileContaining(getHostActivity(), currentImage.id);
            if (downloaded) {
                if (saveMode) {
                    downloadIcon.setImageResource(R.drawable.ic_down_white);
                } else {
                    downloadIcon.setImageResource(R.drawable.btn_delete);
                }
            } else {
                if (saveMode) {
                    downloadIcon.setImageResource(R.drawable.btn_delete);
                } else {
                    downloadIcon.setImageResource(R.drawable.ic_down_white);
                }
            }
        }
    }

    /**
     * Must run after setContentView so the lookups find the layout's views; the zoom helper wraps
     * the full image view before any image is set.
     */
    private void bindViews() {
        fullImageView = findViewById(R.id.imgFullPhoto);
        zoomHelper = new ImageScaleHelper(fullImageView);
        zoomHelper.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


        nextButton = findViewById(R.id.frm_next);
        nextButton.setOnClickListener(navigationClickListener);


        previousButton = findViewById(R.id.frm_previous);
        previousButton.setOnClickListener(navigationClickListener);

        downloadLayout = findViewById(R.id.frmDownload);
        downloadLayout.setOnClickListener(actionClickListener);

        setWallpaperLayout = findViewById(R.id.frmSetAsWallpaper);
        setWallpaperLayout.setOnClickListener(actionClickListener);

        downloadIcon = findViewById(R.id.imgDownload);
        nextIcon = findViewById(R.id.img_next);
        previousIcon = findViewById(R.id.img_previous);

        shareLayout = findViewById(R.id.frmShare);
        shareLayout.setOnClickListener(actionClickListener);
    }


    /**
     * The old bitmap is cleared first so the previous image does not show while the new preview
     * loads; IdeaImageLoadListener receives the loader's callbacks.
     */
    private void loadImage() {
        fullImageView.setImageBitmap(null);
        Logger.debug(logTag, "required_height:" + requiredHeight);
        Log.e(logTag, "getIntentData: loagimage  photo id - " + currentImage.id + " " + startPos);
        String str = UrlHelper.buildPreviewUrl(getHostActivity(), currentImage, requiredHeight, false);
        Log.e(logTag, "loadImage: str : " + str);
        imageLoader.displayImage(UrlHelper.buildPreviewUrl(getHostActivity(), currentImage, requiredHeight, false), fullImageView, new IdeaImageLoadListener(this));
    }


    /**
     * Offline this does nothing; online, a state with loading and failed both false marks a plain
     * download.
     */
    final void downloadImage() {
        WallpaperState downloadState = null;
        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            downloadState = new WallpaperState();
            downloadState.wallpaper = currentImage;
            downloadState.loading = false;
            downloadState.failed = false;
            startDownloadTask(getHostActivity(), downloadState);
        }


    }

    /**
     * An unsaved image is downloaded with loading set, leaving the rest to the download callback;
     * a saved one goes straight to the media scanner.
     */
    final void setAsWallpaper() {
        WallpaperState downloadState = null;
        boolean downloaded = AppUtils.hasFileContaining(getHostActivity(), currentImage.id);
        if (!downloaded) {
            downloadState = new WallpaperState();
            downloadState.wallpaper = currentImage;
            downloadState.loading = true;
            downloadState.failed = false;
            startDownloadTask(getHostActivity(), downloadState);
            saveRotationState();
            rotateAd();
        } else {
            String sdcardPath = AppUtils.findFileContaining(getHostActivity(), currentImage.id);
            scanMediaFile(sdcardPath);
        }

    }

    /**
     * The task starts only when the app folder path is non-empty. It gets type 1 and the shared
     * downloadCallback, and replaces the downloadTask field each time. Exceptions are logged.
     */
    private void startDownloadTask(Activity context, final WallpaperState state) {

        try {
            String localPath = AppUtils.getAppFolderPath(getHostActivity(), true);
            if (localPath != null && localPath.length() != 0) {
                downloadTask = new ImageDownloadTask(context, state, 1, downloadCallback, new EmptyCallback(this));
                downloadTask.execute();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * failed set true marks this download as a share request, unlike downloadImage and
     * setAsWallpaper, which leave it false. A saved file is shared at once with the image name.
     */
    public void shareImage() {
        WallpaperState downloadState = null;
        boolean downloaded = AppUtils.hasFileContaining(getHostActivity(), currentImage.id);
        if (!downloaded) {
            downloadState = new WallpaperState();
            downloadState.wallpaper = currentImage;
            downloadState.loading = false;
            downloadState.failed = true;
            startDownloadTask(getHostActivity(), downloadState);
        } else {
            String sdcardPath = AppUtils.findFileContaining(getHostActivity(), currentImage.id);
            AdConfig.shareImage(getHostActivity(), sdcardPath, currentImage.name);
        }
    }

    /**
     * Replaces imageList with the application's cached list and totalImages with its count. An
     * application that is not MyApplication throws ClassCastException, which is logged and leaves
     * both unchanged.
     */
    public void loadImageData(Context context) {
        try
        {
            MyApplication app = (MyApplication) context.getApplicationContext();
            imageList.clear();
            imageList.addAll(app.getCategories());
            totalImages = app.getCount();
            Log.e(logTag, "getImageData: " + totalImages);

        } catch (Exception e)
        {
            Log.e(logTag, "getImageData: exception " + e.getMessage());
            Logger.logException(e);
        }
    }


    /**
     * Stores the list and count on the application object so a later loadImageData reads them
     * back.
     */
    public void saveImageData(Context context, ArrayList<Wallpaper> images, int count) {
        try
        {
            MyApplication app = (MyApplication) context.getApplicationContext();
            app.setCategories(images);
            app.setCount(count);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Ends the screen with RESULT_OK, putting the file path in the sdcardPath extra.
     */
    public void returnResult(String sdcardPath) {
        Intent intent = new Intent();
        intent.putExtra("sdcardPath", sdcardPath);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Only an existing regular file is scanned, and MediaScanListener handles the result. A path
     * that is not a file does nothing, while an exception hides progress and shows a failure
     * toast.
     */
    public void scanMediaFile(String sdcardPath) {
        try {
            File file = new File(sdcardPath);
            if (file.isFile()) {
                MediaScannerConnection.scanFile(getHostActivity(), new String[]{file.toString()}, null, new MediaScanListener(this));
            }
        } catch (Exception e) {
            Logger.logException(e);
            updateProgress(false, getResources().getColor(R.color.colorPrimary));
            permissionHelper.showToast(getHostActivity(), getString(R.string.Fail_to_load_image));
        }
    }

    /**
     * Does nothing offline, and request errors are ignored. The page's first index and size are
     * sent as strings, e.g. "20" and "20".
     */
    public void loadPage(int offset) {

        // Recorded before the network check, so pageOffset changes even when offline and no
        // request is sent.
        pageOffset = offset;

        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            try {
                HashMap<String, String> stringMap = UrlHelper.buildImageParams(getHostActivity(), "" + String.valueOf(pageOffset), "" + String.valueOf(pageSize));
                apiService.postFormBody(UrlHelper.getAdImagesUrl(getHostActivity()), stringMap).enqueue(new ImageListCallback(this));

            } catch (Exception ignored) {
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_details_dash);
        apiService = ApiClientFactory.getRetrofit().create(ApiService.class);
        // Taken before any image load, because loadImage builds the preview URL from it.
        requiredHeight = getResources().getDisplayMetrics().heightPixels;
        // Extras are read before loadImageData, so the application's count replaces the intent's
        // total while the JSON wallpaper in currentImage is kept.
        readIntentExtras();
        loadImageData(getApplicationContext());
        bindViews();
        initImageLoader();
        // A wallpaper passed in the intent is shown without a network check. Otherwise, being
        // offline opens a settings dialog instead of loading from the list.
        if (currentImage != null) {
            loadImage();
        } else {
            if (AppUtils.isNetworkAvailable(getHostActivity())) {
                loadCurrentImage();
            } else {
                permissionHelper.showSettingsDialog(getHostActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
            }
        }
        // The banner is set up only when the network is available at creation.
        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            setupBannerLayout(R.id.adLayout);
        }
    }

}
