/*
 * Shows one saved picture at a time and lets the user step through, share or register it with the
 * gallery. startPosition indexes imageList and is kept within 0..totalCount-1 by goToNext and
 * goToPrevious. Each step tints both arrows white, then loadCurrentImage grays whichever end has
 * been reached before showing the picture at that index. onCreate binds the views first, then
 * reads the start index, total and an optional JSON-encoded picture from the intent. It shows that
 * picture directly or falls back to the list. Click and load events go to separate listener
 * objects that are given this activity.
 */
package dhn.test.com.mywork;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dhn.photo.suit.men.shirts.R;
import com.google.gson.Gson;

import app.api.ApiClientFactory;
import app.api.ApiService;
import dhn.test.android.data.ImageEntry;
import dhn.test.android.data.UrlHelper;
import dhn.test.android.download.DownloadCallback;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;
import dhn.test.android.zoom.ImageScaleHelper;
import dhn.test.com.photosuit.BaseAdActivity;

import java.io.File;
import java.util.ArrayList;

public class ImageDetailWork extends BaseAdActivity {


    /**
     * Picture being shown; the share and gallery actions read its filePath.
     */
    ImageEntry currentImage;
    String logTag = ImageDetailWork.class.getSimpleName();
    ArrayList<ImageEntry> imageList = new ArrayList<>();
    boolean saveMode = false;
    ImageScaleHelper imageScaleHelper;
    View.OnClickListener actionClickListener = new ImageDetailClickListener(this);
    Handler handler = new Handler();
    View.OnClickListener navigationClickListener = new ConnectionCheckClickListener(this);
    private int startPosition = 0;
    /**
     * Number of pictures as given by the intent; the arrow tints and the navigation bounds use it,
     * not imageList.size().
     */
    int totalCount = 0;
    DownloadCallback downloadCallback = new DownloadResultCallback(this);
    private TextView titleView;
    private ImageView nextIcon;
    private ImageView previousIcon;
    LinearLayout shareButton;
    private ImageView downloadIcon;
    private int screenWidth;
    private ApiService dataService;

    FrameLayout previousButton;
    FrameLayout nextButton;
    LinearLayout downloadButton;
    LinearLayout wallpaperButton;

    private ImageView fullImage;

    /**
     * MULTIPLY with gray darkens the arrow to mark an end. The white versions multiply by white,
     * which leaves the icon's own colors, so they undo the gray.
     */
    private void grayNextIcon() {
        nextIcon.setColorFilter(ContextCompat.getColor
                (getHostActivity(), R.color.gray), PorterDuff.Mode.MULTIPLY);
    }

    private void grayPreviousIcon() {
        previousIcon.setColorFilter(ContextCompat.getColor
                (getHostActivity(), R.color.gray), PorterDuff.Mode.MULTIPLY);
    }

    private void whiteNextIcon() {
        nextIcon.setColorFilter(ContextCompat.getColor
                (getHostActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);
    }

    private void whitePreviousIcon() {
        previousIcon.setColorFilter(ContextCompat.getColor
                (getHostActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);
    }

    final void loadCurrentImage() {
        // Ends are checked before loading: with 5 pictures, index 4 grays next and index 0 grays
        // previous. This method never whitens an arrow.
        if (startPosition == totalCount - 1)
            grayNextIcon();
        if (startPosition == 0)
            grayPreviousIcon();
        try {
            // Skips showing when the index is past the list, leaving the previous currentImage in
            // place.
            if (imageList.size() > startPosition) {
                currentImage = imageList.get(startPosition);
                showImage();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void readIntentData() {
        Logger.debug(logTag, "getIntentData:1:");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Logger.debug(logTag, "getIntentData:2:");
            if (extras.containsKey("start")) {
                // Start and total arrive as strings; a non-numeric value throws
                // NumberFormatException, which this method does not catch.
                startPosition = Integer.parseInt(extras.getString("start"));

                Log.e(logTag, "getIntentData: startPos::: " + startPosition);
            }

            if (extras.containsKey("total")) {

                totalCount = Integer.parseInt(extras.getString("total"));


            }

            // A picture passed as JSON becomes currentImage, which onCreate then shows directly
            // instead of reading the list.
            if (extras.containsKey("Category")) {
                String intentValue = extras.getString("Category");
                Logger.debug(logTag, "Category Image Deatails::" + intentValue);
                currentImage = new ImageEntry();
                currentImage = new Gson().fromJson(intentValue, ImageEntry.class);
                Log.e(logTag, "getIntentData: loagimage  photo id - " + currentImage.id + " " + startPosition);
            }
        }

        if (startPosition == 0)
            grayPreviousIcon();
        // With a single picture there is nowhere to go, so both arrows are grayed.
        if (totalCount == 1) {
            grayPreviousIcon();
            grayNextIcon();
        }

    }

    final void goToNext() {
        Log.e(logTag, "goToNext: startpos --  before " + startPosition + " " + (totalCount - 1));
        // Stops at totalCount - 1: with 5 pictures, index 4 cannot advance and only re-grays next.
        if (startPosition < totalCount - 1) {
            startPosition++;
            Log.e(logTag, "goToNext: startpos -- " + startPosition);
            // Whitening both arrows before loadCurrentImage matters, because that call then
            // re-grays only the end now reached. Moving from 3 to 4 of 5 leaves previous white and
            // next gray.
            whiteNextIcon();
            whitePreviousIcon();
            loadCurrentImage();
            saveRotationState();

            rotateAd();
        } else {
            grayNextIcon();
        }
    }

    final void goToPrevious() {
        Log.e(logTag, "goToPrevious: startpos -- before " + startPosition);
        // Mirror of goToNext, with 0 as the lower bound.
        if (startPosition > 0) {
            startPosition--;
            Log.e(logTag, "goToPrevious: startpos -- " + startPosition);
            whiteNextIcon();
            whitePreviousIcon();
            loadCurrentImage();

            saveRotationState();

            rotateAd();
        } else {
            grayPreviousIcon();
        }
    }

    final void reset() {
    }

    final void checkPositions() {
    }

    private void bindViews() {

        // readIntentData tints the arrow icons bound here, so this must run first.
        fullImage = findViewById(R.id.imgFullPhoto);
        imageScaleHelper = new ImageScaleHelper(fullImage);
        imageScaleHelper.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        nextButton = findViewById(R.id.frm_next);
        nextButton.setOnClickListener(navigationClickListener);
        previousButton = findViewById(R.id.frm_previous);
        previousButton.setOnClickListener(navigationClickListener);
        downloadButton = findViewById(R.id.frmDownload);
        downloadButton.setOnClickListener(actionClickListener);
        downloadIcon = findViewById(R.id.imgDownload);
        shareButton = findViewById(R.id.frmShare);
        shareButton.setOnClickListener(actionClickListener);
        titleView = findViewById(R.id.tvTitleText);
        nextIcon = findViewById(R.id.img_next);
        previousIcon = findViewById(R.id.img_previous);

        wallpaperButton = findViewById(R.id.frmSetAsWallpaper);
        wallpaperButton.setOnClickListener(actionClickListener);
        titleView.setText(R.string.mywork);
    }

    private void showImage() {
        // Clears the old picture first, so it is not left on screen while the next one loads.
        fullImage.setImageResource(android.R.color.transparent);
        fullImage.setImageBitmap(null);
        imageLoader.displayImage(UrlHelper.getImageFilePath(getHostActivity(), currentImage),
                fullImage, new ImageLoadListener(this));
    }

    final void addToGallery() {
        updateProgress(false, getResources().getColor(R.color.colorPrimary));
        // Only a non-empty file path is scanned; otherwise a toast says the picture is not on the
        // memory card.
        if (currentImage.filePath != null && currentImage.filePath.length() > 0) {
            scanMedia(currentImage.filePath);
        } else {
            permissionHelper.showToast(getHostActivity(), getString(R.string.Picture_not_exist_in_memory_card));
        }
    }


    final void navigateBack() {
        // totalCount 0 leaves the screen. start == total > 0 steps back, e.g. 3 of 3 goes to 2. At
        // position 0 the picture that followed the deleted one, now at 0, is shown.
        if (startPosition == totalCount) {
            if (totalCount == 0) {

                getHostActivity().onBackPressed();
                return;
            }
        } else if (totalCount == 1 && startPosition == 0) {
            loadCurrentImage();
            return;
        } else if (totalCount > 1 && startPosition == 0) {

            loadCurrentImage();
            return;
        }

        // Reached when start equals a positive total, or when start is above 0 and differs from
        // total; goToPrevious then moves back one.
        goToPrevious();

    }

    public void shareImage() {
        updateProgress(false, getResources().getColor(R.color.colorPrimary));
        if (currentImage.filePath != null && currentImage.filePath.length() > 0) {
            shareFile(getHostActivity(),currentImage.filePath);
        } else {
            permissionHelper.showToast(getHostActivity(), getString(R.string.Picture_not_exist_in_memory_card));
        }
    }

    public void shareFile(Activity activity, String filePath) {

        updateProgress(true, getResources().getColor(R.color.white));
        AdConfig.shareImage(activity, filePath, getString(com.dhn.photo.suit.men.shirts.R.string.app_name));
    }


    public void returnResult(String filePath) {
        // Hands the path back to the caller under the sdcardPath extra with RESULT_OK and closes
        // this screen.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("sdcardPath", filePath);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    public void scanMedia(String path) {
        try {
            File file = new File(path);
            // Directories and missing paths are skipped without any message; only a regular file
            // goes to the media scanner.
            if (file.isFile()) {
                MediaScannerConnection.scanFile(getHostActivity(), new String[]{file.toString()}, null, new MediaScanListener(this));
            }
        } catch (Exception e) {
            Logger.logException(e);

            // On failure the progress state is cleared and a load-failure toast is shown.
            updateProgress(false, getResources().getColor(R.color.colorPrimary));
            permissionHelper.showToast(getHostActivity(), getString(R.string.Fail_to_load_image));
        }
    }

    public void postPageUpdate(int action) {
        // The Handler was created with the activity on its thread, so the refresh is queued to run
        // after the current work, such as the rest of onCreate.
        handler.post(new ImageDetailRefreshTask(this, action));
    }

    @Override
    protected void onActivityResult(int requestCode, int
            resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, whatever its code, clears the progress state.
        updateProgress(false, getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up its views.
        setContentView(R.layout.activity_image_details_workgallery);
        dataService = ApiClientFactory.getRetrofit().create(ApiService.class);
        bindViews();
        readIntentData();

        initImageLoader();

        postPageUpdate(0);

        screenWidth = AppUtils.getScreenWidth(getHostActivity());

        // A picture from the intent wins; otherwise the list entry at startPosition is loaded.
        if (currentImage != null) {
            showImage();
        } else {
            loadCurrentImage();
        }


        // The banner is set up only when a network is available at creation.
        if (AppUtils.isNetworkAvailable(getHostActivity()))
            setupBannerLayout(R.id.adLayout);
    }


}
