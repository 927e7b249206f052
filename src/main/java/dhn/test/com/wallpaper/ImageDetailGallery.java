/*
 * Full-screen viewer that steps through imageList by index, with next and previous buttons,
 * download, share and set-as-wallpaper actions, and a scale helper on the main image. Intent
 * extras supply the start index, the total and an optional JSON Wallpaper; with that item present,
 * the image is shown at once, and otherwise updateImage takes it from imageList. goToNext and
 * goToPrevious move currentPosition within 0 to totalCount - 1, rotate the ad, and reload through
 * updateImage, which grays the arrow at either end. Sharing and media scans need the current
 * item's localPath, and returnResult hands a file path back to the caller.
 */
package dhn.test.com.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ApiClientFactory;
import app.api.ApiService;

import com.dhn.photo.suit.men.shirts.R;
import com.google.gson.Gson;

import dhn.test.android.data.UrlHelper;
import dhn.test.android.data.Wallpaper;
import dhn.test.android.download.DownloadCallback;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;
import dhn.test.android.zoom.ImageScaleHelper;
import dhn.test.com.photosuit.BaseAdActivity;

import java.io.File;
import java.util.ArrayList;

public class ImageDetailGallery extends BaseAdActivity {
    private ImageView mainImage;
    FrameLayout previousButton;
    FrameLayout nextButton;
    private ApiService api;
    LinearLayout downloadButton;
    private ImageView downloadIcon;
    private ImageView nextIcon;
    private ImageView previousIcon;
    LinearLayout shareButton;
    LinearLayout wallpaperButton;
    ImageScaleHelper zoomHelper;
    private TextView titleText;
    private int screenWidth;
    /**
     * Item on screen, set from the Category extra or from imageList at currentPosition; loadImage,
     * shareImage and refreshMediaStore read it.
     */
    Wallpaper currentItem;
    String logTag = ImageDetailGallery.class.getSimpleName();
    ArrayList<Wallpaper> imageList = new ArrayList<>();
    boolean imageLoaded = false;
    boolean saveMode = false;
    /**
     * One listener instance shared by the download, share and set-as-wallpaper buttons.
     */
    View.OnClickListener actionClickListener = new ImageDetailClickListener(this);
    Handler handler = new Handler();
    /**
     * One listener instance shared by the next and previous buttons.
     */
    View.OnClickListener navClickListener = new NavigationClickListener(this);
    /**
     * Index into imageList of the shown item, read from the start extra; goToNext and goToPrevious
     * only move it within 0 to totalCount - 1.
     */
    private int currentPosition = 0;
    /**
     * Number of images to page through, from the total extra.
     */
    int totalCount = 0;
    DownloadCallback downloadCallback = new DownloadCompleteCallback(this);

    private void grayOutNext() {
        // MULTIPLY with gray darkens the icon's colors, while the highlight methods multiply by
        // white, which leaves them unchanged, so each pair toggles a dimmed look.
        this.nextIcon.setColorFilter(ContextCompat.getColor(getHostActivity(), R.color.gray), PorterDuff.Mode.MULTIPLY);
    }

    private void grayOutPrevious() {
        Color.parseColor("#77777777");
        this.previousIcon.setColorFilter(ContextCompat.getColor(getHostActivity(), R.color.gray), PorterDuff.Mode.MULTIPLY);
    }

    private void highlightNext() {
        Color.parseColor("#7f7e7e");
        this.nextIcon.setColorFilter(ContextCompat.getColor(getHostActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);
    }

    private void highlightPrevious() {
        Color.parseColor("#7f7e7e");
        this.previousIcon.setColorFilter(ContextCompat.getColor(getHostActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);
    }

    final void updateImage() {
        // This method only grays arrows; goToNext and goToPrevious whiten both first, so at an end
        // the gray wins. Example: totalCount 5 and position 3, goToNext moves to 4 and whitens
        // both, then 4 equals 4 and next is grayed.
        if (this.currentPosition == this.totalCount - 1) {
            grayOutNext();
        }
        if (this.currentPosition == 0) {
            grayOutPrevious();
        }
        try {
            // An index past the end of the list leaves the current image as it is.
            if (this.imageList.size() > this.currentPosition) {
                this.currentItem = this.imageList.get(this.currentPosition);
                loadImage();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void readIntentData() {
        Logger.log(this.logTag, "getIntentData:1:");
        // start and total arrive as strings and go through Integer.parseInt, so they must be
        // decimal integers or this method throws NumberFormatException.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Logger.log(this.logTag, "getIntentData:2:");
            if (extras.containsKey("start")) {
                this.currentPosition = Integer.parseInt(extras.getString("start"));
                Log.e(this.logTag, "getIntentData: startPos::: " + this.currentPosition);
            }
            if (extras.containsKey("total")) {
                this.totalCount = Integer.parseInt(extras.getString("total"));
            }
            if (extras.containsKey("Category")) {
                String string = extras.getString("Category");
                Logger.log(this.logTag, "Category Image Deatails::" + string);
                this.currentItem = new Wallpaper();
                // Category carries a Wallpaper as JSON, and Gson builds the item from it.
                this.currentItem = new Gson().fromJson(string, Wallpaper.class);
                Log.e(this.logTag, "getIntentData: loagimage  photo id - " + this.currentItem.id + " " + this.currentPosition);
            }
        }
    }

    final void goToNext() {
        Log.e(this.logTag, "goToNext: startpos --  before " + this.currentPosition + " " + (this.totalCount - 1));
        // At the last index nothing moves and the next arrow is only grayed, with no ad rotation.
        if (this.currentPosition < this.totalCount - 1) {
            this.currentPosition++;
            Log.e(this.logTag, "goToNext: startpos -- " + this.currentPosition);
            highlightNext();
            highlightPrevious();
            updateImage();
            saveRotationState();
            rotateAd();
            return;
        }
        grayOutNext();
    }

    final void goToPrevious() {
        Log.e(this.logTag, "goToPrevious: startpos -- before " + this.currentPosition);
        if (this.currentPosition > 0) {
            this.currentPosition--;
            Log.e(this.logTag, "goToPrevious: startpos -- " + this.currentPosition);
            highlightNext();
            highlightPrevious();
            updateImage();
            saveRotationState();
            rotateAd();
            return;
        }
        grayOutPrevious();
    }

    final void onPageIdle() {
    }

    final void onPageChanged() {
        int i = this.currentPosition;
        int i2 = this.totalCount;
    }

    void initViews() {
        this.mainImage = findViewById(R.id.imgFullPhoto);
        // The helper wraps mainImage before any image is loaded; CENTER_INSIDE scales images down
        // to fit and never enlarges them.
        this.zoomHelper = new ImageScaleHelper(this.mainImage);
        this.zoomHelper.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.nextButton = findViewById(R.id.frm_next);
        this.nextButton.setOnClickListener(this.navClickListener);
        this.previousButton = findViewById(R.id.frm_previous);
        this.previousButton.setOnClickListener(this.navClickListener);
        this.downloadButton = findViewById(R.id.frmDownload);
        this.downloadButton.setOnClickListener(this.actionClickListener);
        this.downloadIcon = findViewById(R.id.imgDownload);
        this.shareButton = findViewById(R.id.frmShare);
        this.shareButton.setOnClickListener(this.actionClickListener);
        this.titleText = findViewById(R.id.tvTitleText);
        this.nextIcon = findViewById(R.id.img_next);
        this.previousIcon = findViewById(R.id.img_previous);
        this.wallpaperButton = findViewById(R.id.frmSetAsWallpaper);
        this.wallpaperButton.setOnClickListener(this.actionClickListener);
        this.titleText.setText(R.string.gallery);
    }

    private void loadImage() {
        // The view is cleared first so the previous image does not stay visible while the new one
        // loads.
        this.mainImage.setImageResource(android.R.color.transparent);
        this.mainImage.setImageBitmap(null);
        Log.e(this.logTag, "loadImage: ---" + UrlHelper.buildPreviewUrl(getHostActivity(), this.currentItem, this.screenWidth, true));
        // The preview URL is sized by screenWidth, so onCreate sets screenWidth before the first
        // call.
        this.imageLoader.displayImage(UrlHelper.buildPreviewUrl(getHostActivity(), this.currentItem, this.screenWidth, true), this.mainImage, new ImageLoadListener(this));
    }

    final void refreshMediaStore() {
        // A null or empty localPath means the picture is not on storage, so a message is shown
        // instead of a scan.
        if (this.currentItem.localPath != null && this.currentItem.localPath.length() > 0) {
            scanMediaFile(this.currentItem.localPath);
        } else {
            this.permissionHelper.showMessage(getHostActivity(), getString(R.string.Picture_not_exist_in_memory_card));
        }
    }

    /**
     * If position equals a total of zero, it leaves the screen. At 0 the image that followed the
     * deleted one, now at 0, is shown. In every other case, including position equal to a nonzero
     * total, it steps back.
     */
    final void handleBackNavigation() {
        // Example: totalCount 3 with position 3 steps back to 2; totalCount 3 with position 0
        // reloads index 0; totalCount 0 with position 0 leaves the screen.
        if (this.currentPosition == this.totalCount) {
            if (this.totalCount == 0) {
                getHostActivity().onBackPressed();
                return;
            }
        } else if (this.totalCount == 1 && this.currentPosition == 0) {
            updateImage();
            return;
        } else if (this.totalCount > 1 && this.currentPosition == 0) {
            updateImage();
            return;
        }
        goToPrevious();
    }

    public void shareImage() {
        if (this.currentItem.localPath != null && this.currentItem.localPath.length() > 0) {
            shareFile(getHostActivity(), this.currentItem.localPath);
        } else {
            this.permissionHelper.showMessage(getHostActivity(), getString(R.string.Picture_not_exist_in_memory_card));
        }
    }

    public void shareFile(Activity activity, String filePath) {
        // The progress indicator is shown before the share starts.
        updateProgress(true, getResources().getColor(R.color.white));
        AdConfig.shareImage(activity, filePath, getString(com.dhn.photo.suit.men.shirts.R.string.app_name));
    }

    public void returnResult(String filePath) {
        Intent intent = new Intent();
        intent.putExtra("sdcardPath", filePath);
        // The caller reads the file path from the "sdcardPath" extra.
        setResult(RESULT_OK, intent);
        // finish comes after setResult so the result reaches the caller.
        finish();
    }

    public void scanMediaFile(String filePath) {
        try {
            File file = new File(filePath);
            // Only an existing regular file is scanned; otherwise nothing happens and no message
            // is shown.
            if (file.isFile()) {
                MediaScannerConnection.scanFile(getHostActivity(), new String[]{file.toString()}, null, new ImageScanListener(this));
            }
        } catch (Exception e) {
            Logger.logException(e);
            // On failure the progress indicator is hidden and an error message is shown.
            updateProgress(false, getResources().getColor(R.color.colorPrimary));
            this.permissionHelper.showMessage(getHostActivity(), getString(R.string.Fail_to_load_image));
        }
    }

    public void postPageUpdate(int action) {
        // The update runs later on the handler, after the current call returns, with action passed
        // to ImageDetailReloadTask.
        this.handler.post(new ImageDetailReloadTask(this, action));
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_details_workgallery);
        this.api = ApiClientFactory.getRetrofit().create(ApiService.class);
        // Intent data is read first so currentItem and both indices are set before the views and
        // the first image.
        readIntentData();
        initViews();
        // The image loader is prepared before loadImage or updateImage below use it.
        initImageLoader();
        postPageUpdate(0);
        this.screenWidth = AppUtils.getScreenWidth(getHostActivity());
        // An item from the intent is shown directly; otherwise updateImage picks imageList at
        // currentPosition.
        if (this.currentItem != null) {
            loadImage();
        } else {
            updateImage();
        }
        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            setupBannerLayout(R.id.adLayout);
        }
    }
}
