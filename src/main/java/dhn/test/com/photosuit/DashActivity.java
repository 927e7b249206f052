/*
 * A photo editing screen that takes an image path from its launching intent, loads it, fits it to
 * the screen and records each edited state as a file path in imageArray, so undo, redo and reset
 * can step through the states. Edits come from lookup filters run through GPUImage on a background
 * task, from the adjustment seek bar, and from images returned by other screens through
 * onActivityResult. Each new state goes in through addImagePath and is then shown again. On start
 * it compares the frame files on disk with a count saved in preferences and may start a background
 * task to set them up. Saving captures the frame layout into a picture, then either finishes or
 * opens the save screen after an interstitial ad. Click, seek bar, broadcast and image-load
 * callbacks are separate classes that are each given this activity.
 */
package dhn.test.com.photosuit;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dhn.photo.suit.men.shirts.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import dhn.test.android.data.ValueFlag;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import app.adapters.FrameAdapter;

public class DashActivity extends BaseAdActivity {

    final String TAG = DashActivity.class.getSimpleName();

    /**
     * Set true whenever setMainBitmap installs a new bitmap and false after SaveImageTask writes a
     * picture; onBackPressed uses it to choose between showing the save dialog and finishing.
     */
    boolean isModified = false;
    /**
     * The five adjustment flags choose the seek bar range in setupAdjustSeekBar; resetAdjustFlags
     * clears all of them together.
     */
    boolean isBrightnessAdjusted = false;
    boolean isSaturationAdjusted = false;
    boolean isExposureAdjusted = false;
    boolean isHueAdjusted = false;
    boolean isTempAdjusted = false;
    Bitmap originalBitmap;
    SeekBar adjustSeekBar;
    /**
     * Built when the field is initialised and given the activity, but only attached to
     * adjustSeekBar in initViews.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener =
            new AdjustSeekBarListener(this);

    ImageView stickerButton;
    ImageView suitButton;
    ImageView adjustTickButton;
    ImageView adjustCloseButton;
    ImageView saveButton;
    ImageView undoButton;
    ImageView redoButton;
    ImageView resetButton;
    ImageView textIcon;
    ImageView adjustmentButton;

    LinearLayout adjustmentMenu;
    LinearLayout insideAdjustMenu;
    LinearLayout brightnessLayout;
    LinearLayout saturationLayout;
    LinearLayout exposureLayout;
    LinearLayout hueLayout;
    LinearLayout temperatureLayout;
    LinearLayout mainMenu;
    ImageView selectedImage;
    TextView adjustLabel;

    private boolean isLoading = false;
    /**
     * When true, openSuitPicker first captures mainImage into the history; restoreImageView and
     * loadPreviousImage both clear it.
     */
    boolean isUndoPending = false;
    boolean isFilterDirty = false;
    private boolean isFrameApplied = false;
    private boolean isTextVisible = false;
    private LinearLayout pixelHorLayout;
    private ImageView pixelView;
    private Button nextButton;

    private ArrayList<View> visibleViews = new ArrayList<View>();

    /**
     * The filter and the GPUImage instance are created in onCreate and reused by every
     * LookupFilterTask run.
     */
    private GPUImageLookupFilter lookupFilter;
    private GPUImage filterPipeline;
    private int lookupIndex = 1;

    /**
     * Set true by resetEditorState and by a back press while the adjustment menu is open.
     */
    boolean isRestoringPrev = false;
    boolean isFromSaveFlow = false;

    /**
     * These start at the neutral points of the seek bar ranges: 100 is the middle of 0..200, and
     * 255 is the middle of 0..510 for temperature.
     */
    int brightness = 100;
    int saturation = 100;
    int exposure = 100;
    int hue = 100;
    int temperature = 255;

    /**
     * One listener serves the toolbar, the menus and the adjustment rows; updateUndoRedoButtons
     * attaches it to undo, redo and reset, or detaches it.
     */
    View.OnClickListener clickListener = new DashToolbarClickListener(DashActivity.this);
    FrameAdapter effectAdapter;
    RecyclerView effectList;
    private LinearLayoutManager effectLayoutManager;
    int scaleStep;
    int currentHue;
    int currentTemperature;

    int     sizeH;
    int     sizeW;
    int     offsetX;
    int     offsetY;
    int     offsetValue;
    Bitmap currentBitmap;
    private ArrayList<String> pendingPaths = new ArrayList<String>();
    ArrayList<String> imagePaths = new ArrayList<String>();
    private ArrayList<Object> pendingObjects = new ArrayList<Object>();
    private RelativeLayout canvasView;
    ImageView mainImage;
    ImageView frameOverlay;

    FrameLayout mainFrameLayout;

    ImageView filterButton;
    LinearLayout filterLayout;
    private ArrayList<String> recentFiles = new ArrayList<String>();
    private String imageUri;
    private int currentFrameIndex = -1;
    private String savedFileName;
    ArrayList<ValueFlag> filterItems = new ArrayList<ValueFlag>();
    /**
     * Passed with imageFormat to AppUtils.savePicture when SaveImageTask writes the final picture.
     */
    private int jpegQuality = 100;
    private String imageFormat = "jpg";
    /**
     * Stays -1 until initFramesPath replaces it with the result of countFrameFiles.
     */
    int frameFileCount = -1;
    int savedFrameCountValue = 0;
    String framesPath;
    String storagePath;
    String framesZipPath;
    private String framesFolderName = "frames";
    File framesDir;
    /**
     * countFrameFiles appends to this list and reports its size, so entries pile up across calls.
     */
    ArrayList<File> frameFiles = new ArrayList<File>();
    /**
     * Registered for "ACTION_DASH" in onCreate and unregistered in onDestroy, so it lives as long
     * as the activity.
     */
    BroadcastReceiver actionReceiver = new DashActionReceiver(this);

    /**
     * Undo is enabled only when imageArray holds more than one path, because with a single entry
     * there is no earlier state to go back to. Redo needs at least one entry in cachedImages, and
     * reset needs either condition. A disabled button gets the disable tint and a null listener,
     * so taps do nothing. Example: with imageArray size 1 and cachedImages size 0, all three
     * buttons are disabled.
     */
    public void updateUndoRedoButtons() {
        Logger.logDebug(TAG, "checkForUndoRedoImage: --- " + imageArray.size());

        if (imageArray.size() > 1) {
            undoButton.setColorFilter(getResources().getColor(R.color.white));
            undoButton.setOnClickListener(clickListener);
        } else {
            undoButton.setColorFilter(getResources().getColor(R.color.undo_reset_disable));
            undoButton.setOnClickListener(null);
        }

        if (cachedImages.size() > 0) {
            redoButton.setColorFilter(getResources().getColor(R.color.white));
            redoButton.setOnClickListener(clickListener);
        } else {
            redoButton.setColorFilter(getResources().getColor(R.color.undo_reset_disable));
            redoButton.setOnClickListener(null);
        }

        if ((imageArray.size() > 1) || cachedImages.size() > 0) {
            resetButton.setColorFilter(getResources().getColor(R.color.white));
            resetButton.setOnClickListener(clickListener);
        } else {
            resetButton.setColorFilter(getResources().getColor(R.color.undo_reset_disable));
            resetButton.setOnClickListener(null);
        }

        Logger.logInfo(TAG, "imageArray.size()==> " + imageArray.size());
        Logger.logInfo(TAG, "imageArrayRedo.size()==> " + cachedImages.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logDebug(TAG, "onActivityResult: request code " + requestCode + " result code: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // The progress indicator is hidden first, so a cancelled result does not leave it
        // spinning.
        updateProgress(false, getResources().getColor(R.color.colorPrimary));

        // A 444 result carries a "text_path" extra. That path is pushed into the history and
        // frameApplyState is reset to 0, and the banner is set up again only when a network is
        // available.
        if (requestCode == 444) {
            if (AppUtils.isNetworkAvailable(getHostActivity()))
                setupBannerLayout(R.id.adLayout);
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                    && data.getExtras().containsKey("text_path")) {
                AppConstants.frameApplyState = 0;
                String path = data.getStringExtra("text_path");
                pushHistoryImage(path);
            }
        } else if (requestCode == 222) {
            Logger.logDebug(TAG, "onActivityResult:----- ");
            if (resultCode == Activity.RESULT_OK) {
                updateProgress(true, getResources().getColor(R.color.white));
                Logger.logDebug(TAG, "frame--- onActivityResult: *******");
                Logger.logDebug(TAG, "frame--- onActivityResult: ----" + (data != null ? data.getStringExtra("image_uri") : null));
                if (data != null && data.getExtras() != null
                        && data.getExtras().containsKey("image_uri")) {
                    frameOverlay.setVisibility(View.VISIBLE);
                    frameOverlay.setBackgroundDrawable(null);
                    imageLoader.loadImage(data.getStringExtra("image_uri"), new ImageLoadedListener(this));
                }
            }
        }
    }

    /**
     * Adds a picture made by another screen (text, sticker, suit) to the history and shows it.
     */
    void pushHistoryImage(String path) {
        // A null or empty path is ignored, so the history and the buttons stay unchanged.
        if (path != null && path.length() != 0) {
            try {
                // Both image loader caches are cleared before loading, so a file rewritten under
                // an existing path is not served from a stale cached copy.
                imageLoader.clearDiskCache();
                imageLoader.clearMemoryCache();
                addImagePath(path);
                Logger.logInfo(TAG, "imageArray ==> " + imageArray.size());
                imageLoader.loadImage(path, new ImageLoadListener(this));
                // Called after addImagePath, so the undo and reset state reflects the new entry.
                updateUndoRedoButtons();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Clearing first lets repeated calls rebuild the same 20 entries, "filter_0" through
     * "filter_19", each unselected, without duplicates.
     */
    final void addFilters() {
        filterItems.clear();

        int i;
        for (i = 0; i < 20; i++) {
            filterItems.add(new ValueFlag("filter_" + i, false));
        }

        Logger.logDebug(TAG, "addFilters: filter res :" + filterItems.size());
    }

    /**
     * Frame extraction only starts a background task, so it returns at once. It has its own try,
     * so a failure there still lets the last history image load.
     */
    final void loadLastImage() {

        updateProgress(true, getResources().getColor(R.color.colorPrimary));
        try {
            extractFrames();
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            // Null paths are removed before reading the last entry; SaveBitmapTask, for example,
            // hands addImagePath a null path when its save fails.
            imageArray.removeAll(Collections.singleton(null));
            // An empty history makes this get throw. The catch only logs it, and then the three
            // buttons are not hidden.
            imageLoader.loadImage(imageArray.get(imageArray.size() - 1), new ImageLoadingCallback(this));
            undoButton.setVisibility(View.INVISIBLE);
            redoButton.setVisibility(View.INVISIBLE);
            resetButton.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Brightness, saturation, exposure and hue share a 0..200 range centred at 100, and
     * temperature uses 0..510 centred at 255. The first four are tested first, so they win if
     * temperature is also set. With no flag set, the bar is left as it was.
     */
    final void setupAdjustSeekBar() {

        if (isBrightnessAdjusted || isSaturationAdjusted || isExposureAdjusted || isHueAdjusted) {
            adjustSeekBar.setMax(200);
            adjustSeekBar.setProgress(100);
        } else if (isTempAdjusted) {
            adjustSeekBar.setMax(510);
            adjustSeekBar.setProgress(255);
        }
    }

    final void resetEditorState() {

        // The button visibility and seek bar are only reset after the rotation state is saved and
        // the ad rotated. updateUndoRedoButtons then sets tints and listeners on buttons that stay
        // hidden.
        saveRotationState();
        rotateAd();
        isRestoringPrev = true;
        undoButton.setVisibility(View.INVISIBLE);
        redoButton.setVisibility(View.INVISIBLE);
        resetButton.setVisibility(View.INVISIBLE);
        setupAdjustSeekBar();
        updateUndoRedoButtons();
    }

    final void hideUndoRedoReset() {

        resetButton.setVisibility(View.INVISIBLE);
        redoButton.setVisibility(View.INVISIBLE);
        undoButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Copies every entry listed under the assets "frames" folder into AppConstants.appBasePath
     * under the same name. Each file has its own try, so a failed copy skips only that file.
     */
    final void copyFramesFromAssets() {
        AssetManager assetManager = getAssets();

        String[] files = null;
        try {
            files = assetManager.list(framesFolderName);
        } catch (IOException e) {
            Logger.logDebug("tag", e.getMessage());
        }

        int count = files.length;
        for (int index = 0; index < count; index++) {
            String fileName = files[index];
            System.out.println("File name => " + fileName);
            InputStream in;
            OutputStream out;
            try {
                in = assetManager.open(framesFolderName + "/" + fileName);
                Logger.logDebug(TAG, "assets Path : " + framesFolderName + "/" + fileName);

                // Paths are built by plain concatenation, so appBasePath is expected to end with a
                // separator.
                out = new FileOutputStream(AppConstants.appBasePath + fileName);
                Logger.logDebug(TAG, "Storage Path: " + AppConstants.appBasePath + fileName);

                copyStream(in, out);
                copyStream(in, out);
                in.close();
                in = null;
                out.flush();
                out.close();
                out = null;
            } catch (Exception e) {
                Logger.logDebug(TAG, e.getMessage());
            }
        }
    }

    /**
     * Copies in 1 KB chunks and writes only the byte count each read returned, so the last partial
     * chunk is not padded; both streams are left open for the caller to close.
     */
    private void copyStream(InputStream in, OutputStream out)
            throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Builds the frames directory, the storage root and the zip path from appBasePath, then
     * creates the frames directory if it is missing before counting what it holds.
     */
    private void initFramesPath() {
        framesPath = AppConstants.appBasePath + framesFolderName;
        storagePath = AppConstants.appBasePath;
        framesZipPath = AppConstants.appBasePath
                + framesFolderName
                + ".zip";

        //framesDir path
        framesDir = new File(framesPath);
        try {
            if (!framesDir.exists()) {
                framesDir.mkdirs();
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "initPathForFrames: -----" + e.getMessage());
            e.printStackTrace();
        }
        Logger.logDebug(TAG, "initPathForFrames: " + framesDir);
        frameFileCount = countFrameFiles(framesDir);
        // The preference defaults to the count just taken, so on first run the two values match
        // and only the both-zero case can go on. Example: 12 on disk and 12 saved skips the work;
        // 0 on disk with nothing saved gives 0 and 0, which goes on to the stickers check.
        savedFrameCountValue = AppUtils.getPrefInt(this, "FRAME_FILE_TOTAL_COUNT", frameFileCount);
        Logger.logWarning(TAG, "TotalFileCount==>" + frameFileCount);
        if (savedFrameCountValue != frameFileCount || (frameFileCount == 0 && savedFrameCountValue == 0)) {
            //stickers path
            File stickersDir = new File(storagePath + "stickers");
            // The finishing task is only started when the stickers directory does not exist yet.
            if (!stickersDir.exists()) {
                startFinalSave(framesFolderName);
            }
        }
    }

    /**
     * Returns the width available to mainImage, which is the display width minus its left and
     * right margins, divided by the bitmap width. Example: a 1080 display, 20 + 20 margins and a
     * 2080-wide bitmap give 1040 / 2080 = 0.5.
     */
    private float getFitScale(Bitmap bitmap) {

        int     displayWidth  = getWindowManager().getDefaultDisplay().getWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainImage.getLayoutParams();
        return (float) (displayWidth - (params.leftMargin + params.rightMargin)) / bitmap.getWidth();
    }

    /**
     * Removes this path from the Universal Image Loader memory and disk caches before loading, so
     * the current file contents are decoded; isEffect is passed through to LoadImageCallback.
     */
    private void loadImageFromPath(String imagePath, boolean isEffect) {
        updateProgress(true, getResources().getColor(R.color.white));
        Logger.logDebug(TAG, "file_path:" + imagePath);
        com.nostra13.universalimageloader.utils.MemoryCacheUtils.removeFromCache(imagePath, imageLoader.getMemoryCache());
        com.nostra13.universalimageloader.utils.DiskCacheUtils.removeFromCache(imagePath, imageLoader.getDiskCache());
        imageLoader.loadImage(imagePath, new LoadImageCallback(this, isEffect));
    }

    /**
     * Must run after setContentView, because every view here comes from findViewById on the
     * inflated layout.
     */
    private void initViews() {

        stickerButton = findViewById(R.id.im_Sticker);
        stickerButton.setOnClickListener(clickListener);

        suitButton = findViewById(R.id.im_suit);
        suitButton.setOnClickListener(clickListener);

        filterButton = findViewById(R.id.im_filter);
        filterButton.setOnClickListener(clickListener);

        textIcon = findViewById(R.id.im_Text);
        textIcon.setOnClickListener(clickListener);

        filterLayout = findViewById(R.id.ll_filter);

        canvasView = findViewById(R.id.canvasView);
        frameOverlay = findViewById(R.id.frame);
        mainImage = findViewById(R.id.img_main_background);

        mainFrameLayout = findViewById(R.id.layout_main_frame);

        mainMenu = findViewById(R.id.ll_main_menu);
        adjustmentMenu = findViewById(R.id.ll_adjustment_menu);
        insideAdjustMenu = findViewById(R.id.ll_Inside_Adjust_menu);

        adjustmentButton = findViewById(R.id.im_Adjustment);
        adjustmentButton.setOnClickListener(clickListener);

        brightnessLayout = findViewById(R.id.ll_img_brightness);
        saturationLayout = findViewById(R.id.ll_img_saturation);
        exposureLayout = findViewById(R.id.ll_img_exposure);
        hueLayout = findViewById(R.id.ll_img_hue);
        temperatureLayout = findViewById(R.id.ll_img_temp);
        adjustSeekBar = findViewById(R.id.seekbar_adjust);

        selectedImage = findViewById(R.id.im_sel_image);
        adjustLabel = findViewById(R.id.tv_sel_adjust);
        adjustTickButton = findViewById(R.id.im_adj_tick);
        adjustCloseButton = findViewById(R.id.im_adj_close);

        saveButton = findViewById(R.id.img_save);
        saveButton.setOnClickListener(clickListener);
        undoButton = findViewById(R.id.img_undo);
        resetButton = findViewById(R.id.img_reset);
        redoButton = findViewById(R.id.img_redo);

        effectAdapter = new FrameAdapter(getHostActivity());
        effectList = findViewById(R.id.effect_Layout);
        // effectList keeps this horizontal manager; the instance created again below is only
        // stored in the field.
        effectLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        effectList.setLayoutManager(effectLayoutManager);
        effectList.setItemAnimator(new DefaultItemAnimator());
        effectList.setAdapter(effectAdapter);

        pixelView = findViewById(R.id.pixel);
        pixelHorLayout = findViewById(R.id.pixel_hor);
        effectLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        // The done icon marks main-menu mode; onBackPressed sets it back whenever it closes a
        // sub-panel.
        saveButton.setImageResource(R.drawable.ic_done);

        // These listeners are set unconditionally here, but the updateUndoRedoButtons call at the
        // end of onCreate removes them again while the history is short.
        undoButton.setOnClickListener(clickListener);
        redoButton.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);

        adjustSeekBar.setOnSeekBarChangeListener(seekBarListener);
        adjustmentMenu.setOnClickListener(clickListener);
        adjustCloseButton.setOnClickListener(clickListener);
        adjustTickButton.setOnClickListener(clickListener);
        brightnessLayout.setOnClickListener(clickListener);
        saturationLayout.setOnClickListener(clickListener);
        exposureLayout.setOnClickListener(clickListener);
        hueLayout.setOnClickListener(clickListener);
        temperatureLayout.setOnClickListener(clickListener);

        effectAdapter.setListener(new StickerSelectListener(this));
    }

    /**
     * restoreImageView clears both isUndoPending and isFromSaveFlow. So when both are true, only
     * the first check captures mainImage, and the history gains one entry, not two. SuitActivity
     * is launched only after the interstitial step through DashStartCallback.
     */
    final void openSuitPicker() {
        if (isUndoPending) {
            restoreImageView(mainImage);
        }
        if(isFromSaveFlow){
            restoreImageView(mainImage);
        }
        Intent intent = new Intent(this, SuitActivity.class);
        showInterstitialThen(getHostActivity(), new DashStartCallback(this, intent));
    }

    /**
     * Builds the dialog on a themed context and returns without showing anything if it has no
     * window. Each button listener is given the dialog, so it can dismiss it.
     */
    final void showResetDialog() {

        final Dialog dialog = new Dialog(AppUtils.createThemedContext(getHostActivity()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() == null) {
            return;
        }

        // A transparent window background with MATCH_PARENT size lets the inflated layout draw the
        // whole visible dialog.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View view = getLayoutInflater().inflate(R.layout.dialog_reset_change, null);

        TextView tvTitle = view.findViewById(R.id.tvTitleText);
        tvTitle.setTypeface(AppUtils.getOpenSansTypeface(getHostActivity()));
        ImageView ivclose = view.findViewById(R.id.iv_close_dialog);
        TextView txtSave = view.findViewById(R.id.txt_save);
        TextView txtExit = view.findViewById(R.id.txt_exit);
        dialog.setContentView(view);
        dialog.show();

        ivclose.setOnClickListener(new DashDismissClickListener(this, dialog));
        txtSave.setOnClickListener(new DashResetClickListener(this, dialog));
        txtExit.setOnClickListener(new DashDialogClickListener(this, dialog));
    }

    private void extractFrames() {
        // Runs on the AsyncTask executor and returns at once; the extraction completes later, off
        // the calling thread.
        new ExtractFramesTask(this).execute(new Void[0]);
    }

    private void unregisterActionReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped and the failure only printed.
        try {
            unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerActionReceiver() {
        try {
            registerReceiver(actionReceiver, new IntentFilter("ACTION_DASH"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes visibility only; whether the buttons respond still depends on the listeners set by
     * updateUndoRedoButtons.
     */
    private void showUndoRedoReset() {

        undoButton.setVisibility(View.VISIBLE);
        redoButton.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.VISIBLE);
    }

    /**
     * A null bitmap is ignored. For a moment currentBitmap and originalBitmap are the same object.
     * fitImageToView then replaces currentBitmap with a letterboxed copy, while originalBitmap
     * stays the source that LookupFilterTask filters.
     */
    void setMainBitmap(Bitmap bitmap) {

        if (bitmap != null) {
            isModified = true;
            currentBitmap = bitmap;
            originalBitmap = currentBitmap;
            mainImage.setImageBitmap(originalBitmap);
            fitImageToView(mainImage);
        }
    }

    private void releaseResources() {
    }

    final void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    final void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * The order matters: views exist before the receiver or any listener uses them, the history is
     * emptied before any image is added, and the image loader is set up before loadImageFromPath
     * uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash);

        initViews();
        registerActionReceiver();
        // Both history lists are emptied, so every editor instance starts with no undo or redo
        // entries.
        imageArray.clear();
        cachedImages.clear();
        Logger.logDebug(TAG, "onCreate: isframeApply " + AppConstants.frameApplyState);

        nextButton = findViewById(R.id.btnnext);
        initFramesPath();
        initImageLoader();
        nextButton.setOnClickListener(new DashFinishCallbackHolder(this));

        // Without an "image_uri" extra there is nothing to edit, so the activity finishes and
        // returns before any load starts.
        if (getIntent() != null &&
                getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("image_uri")) {
            imageUri = getIntent().getExtras().getString("image_uri");
            Logger.logInfo(TAG, "file_path==> " + imageUri);
            if (!imageUri.startsWith("file://")) {
                imageUri = "file://" + imageUri;
            }
        } else {
            finish();
            return;
        }
        loadImageFromPath(imageUri, false);
        lookupFilter = new GPUImageLookupFilter();
        filterPipeline = new GPUImage(getHostActivity());

        if (AppUtils.isNetworkAvailable(getHostActivity()))
            setupBannerLayout(R.id.adLayout);

        // With the history just cleared, this disables undo, redo and reset until the first image
        // is stored.
        updateUndoRedoButtons();
    }

    public void resetAdjustFlags() {
        isBrightnessAdjusted = false;
        isSaturationAdjusted = false;
        isExposureAdjusted = false;
        isHueAdjusted = false;
        isTempAdjusted = false;
    }

    /**
     * Walks the directory recursively. It adds each subdirectory itself and each file ending in
     * ".data" to frameFiles, and ignores other files. Example: a folder holding one subfolder with
     * two .data files and a .png adds 3 entries. The returned value is the whole list size,
     * including entries from earlier calls, and a null from listFiles adds nothing.
     */
    public int countFrameFiles(File dir) {

        File listFile[] = dir.listFiles();

        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    frameFiles.add(listFile[i]);
                    countFrameFiles(listFile[i]);
                } else if (listFile[i].getName().endsWith(".data")) {
                    frameFiles.add(listFile[i]);
                }
            }
        }
        return frameFiles.size();
    }

    public void loadEffects() {
        new LoadEffectsTask(this).execute(new Void[0]);
    }

    /**
     * Both sides are truncated to int; factor 0.5 on 1001 x 600 gives 500 x 300. A factor small
     * enough to make a side 0 makes createScaledBitmap throw IllegalArgumentException.
     */
    public Bitmap scaleBitmap(Bitmap bmap, float factor) {
        int width = (int) (bmap.getWidth() * factor);
        int height = (int) (bmap.getHeight() * factor);
        return Bitmap.createScaledBitmap(bmap, width, height, true);
    }

    /**
     * Returns a new maxW x maxH bitmap with the source scaled to fit and centred on black. A
     * non-positive size or a null bitmap returns the input unchanged.
     */
    public Bitmap fitBitmap(final Bitmap bitmap, final int maxW,
                            final int maxH) {

        Logger.logWarning(TAG, "MaxWidth and MaxHeight are " + maxW + "--" + maxH);
        if (maxW <= 0 || maxH <= 0 || bitmap == null)
            return bitmap;

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        final float wRatio = maxW / (float) width;
        final float hRatio = maxH / (float) height;

        // The width ratio is tried first, and the height ratio replaces it only if the result
        // overflows. Example: 1000 x 2000 into 1000 x 1000 gives 1000 x 2000 at ratio 1, which is
        // too tall, so ratio 0.5 gives 500 x 1000.
        int nWidth = (int) Math.floor(width * wRatio);
        int nHeight = (int) Math.floor(height * wRatio);

        if (nWidth > maxW || nHeight > maxH) {

            nWidth = (int) Math.floor(width * hRatio);
            nHeight = (int) Math.floor(height * hRatio);
        }

        final Bitmap resizedbitmap = Bitmap.createScaledBitmap(bitmap,
                nWidth, nHeight, true);

        final Bitmap finalBitmap = Bitmap.createBitmap(maxW, maxH, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(finalBitmap);
        final Paint paint = new Paint();

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

        // center the scaled bitmap on the black canvas along the free axis
        if (((float) nWidth / nHeight) >= ((float) maxW / maxH))
            canvas.drawBitmap(resizedbitmap, 0, (maxH - nHeight) / 2.0f, null);
        else
            canvas.drawBitmap(resizedbitmap, (maxW - nWidth) / 2.0f, 0, null);

        return finalBitmap;
    }

    /**
     * Fresh layout params replace the old ones, so any margins previously set on mainFrameLayout
     * are dropped and only the size and centre gravity remain.
     */
    public void setMainFrameSize(int newWidth, int newHeight) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(newWidth, newHeight);
        params.gravity = Gravity.CENTER;
        mainFrameLayout.setLayoutParams(params);
    }

    /**
     * Captures the whole layout, overlays included, and saves it under the current history size as
     * its name before adding it. Example: with size 3 the file is named "3" and becomes the fourth
     * entry. The UI refresh goes through runOnUiThread, which runs it at once when already on the
     * UI thread.
     */
    public void loadPreviousImage(FrameLayout view) {

        Logger.logDebug(TAG, "-----loadPrevBitmap: ");
        isFromSaveFlow = false;
        isUndoPending = false;
        Bitmap prevBitmap = AppUtils.captureLayout(view);
        String path = AppUtils.saveTempImage(getHostActivity(), prevBitmap, String.valueOf(imageArray.size()));
        addImagePath(path);
        runOnUiThread(new UpdateUiRunnable(this));

        Logger.logDebug(TAG, "-----------*************************************************loadPrevBitmap: ");
        Logger.logInfo(TAG, "ImageArrayUndo Size ==> " + String.valueOf(imageArray.size()));
    }

    /**
     * Writes the fitted bitmap off the UI thread, then adds its path to the history and shows the
     * newest entry on the UI thread.
     */
    private class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            String path = null;
            final String file_name;

            try {
                // The name is read before the path is added, so it equals the index the new entry
                // will take.
                file_name = String.valueOf(imageArray.size());
                if (params[0] != null) {
                    Logger.logDebug(TAG, "file_name --> " + file_name);
                    path = AppUtils.saveTempImage(getHostActivity(), params[0], file_name);
                }
            } catch (Exception e) {
                Logger.logError(getHostActivity(), "SaveFilesTask", e);
            }
            return path;
        }

        @Override
        protected void onPostExecute(String path) {

            super.onPostExecute(path);

            updateProgress(false, getResources().getColor(R.color.colorPrimary));

            // The path is added even when it is null; loadLastImage later removes null entries
            // before reading the list.
            addImagePath(path);
            Logger.logInfo(TAG, "imageArrayU ==> " + imageArray.size());
            Logger.logDebug(TAG, "****************aaaa---- onPostExecute: ");
            imageLoader.displayImage(imageArray.get(imageArray.size() - 1), mainImage);

            updateProgress(false, getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Picks the limiting axis by comparing the view-to-image ratios on both axes. Example: a 1000
     * x 1500 view and a 2000 x 1000 image give 1.5 > 0.5, so the width is kept: 1000 x (1000 *
     * 1000 / 2000) = 1000 x 500, with integer division truncating. The method needs a drawable on
     * the view and its measured size, and it ends by resizing the frame, letterboxing
     * currentBitmap and saving it to the history in the background.
     */
    public void fitImageToView(ImageView mainImgView) {
        int oldHeight = mainImgView.getMeasuredHeight();
        int oldWidth = mainImgView.getMeasuredWidth();
        int originalImgHeight = mainImgView.getDrawable().getIntrinsicHeight();
        int originalImgWidth = mainImgView.getDrawable().getIntrinsicWidth();
        int newWidth, newHeight;
        if ((float) oldHeight / originalImgHeight > (float) oldWidth / originalImgWidth) {
            newWidth = oldWidth;
            newHeight = originalImgHeight * oldWidth / originalImgWidth;
        } else {
            newHeight = oldHeight;
            newWidth = originalImgWidth * oldHeight / originalImgHeight;
        }
        Logger.logDebug(TAG, "New Width => " + newWidth + " Height => " + newHeight);
        setMainFrameSize(newWidth, newHeight);

        currentBitmap = fitBitmap(currentBitmap, newWidth, newHeight);
        new SaveBitmapTask().execute(currentBitmap);
    }

    public void unzip(String source, String targetPath) {
        try {
            File inSource = new File(source);

            ZipFile zipFile = new ZipFile(inSource);

            File outputDirectory = new File(targetPath);
            // mkdir creates only the last path level; the parent folders of each entry are created
            // below with mkdirs.
            outputDirectory.mkdir();

            Enumeration extracted = zipFile.entries();
            while (extracted.hasMoreElements()) {

                ZipEntry entry = (ZipEntry) extracted.nextElement();
                final String fileName = entry.getName();
                // skip entries that resolve outside the archive's own path
                String canonicalizedPath = new File(
                        inSource, entry.getName()).getCanonicalPath();
                if (canonicalizedPath.startsWith(String.valueOf(inSource))) {
                    File outFile = new File(targetPath, fileName);

                    outFile.getParentFile().mkdirs();

                    // Directory entries only cause their folders to be created. File entries are
                    // streamed through 2 KB buffers, and any exception stops the remaining entries
                    // and is logged.
                    if (!entry.isDirectory()) {
                        InputStream inZipStream = new BufferedInputStream(zipFile.getInputStream(entry));
                        byte data[] = new byte[2048];
                        FileOutputStream outStream = new FileOutputStream(outFile);
                        BufferedOutputStream bufferedOutStream = new BufferedOutputStream(outStream, 2048);
                        int nCount;
                        while ((nCount = inZipStream.read(data, 0, 2048)) != -1) {
                            bufferedOutStream.write(data, 0, nCount);
                        }
                        bufferedOutStream.flush();
                        bufferedOutStream.close();
                        inZipStream.close();
                    }
                }
            }
            zipFile.close();
        } catch (Exception e) {
            Logger.logDebug(TAG, "ERROR: " + e.getMessage());
        }

    }

    /**
     * Only mainImage is handled. The displayed image is captured with its colour filter baked in
     * before the filter is cleared, so the look stays as pixels; clearing first would lose the
     * effect.
     */
    public void resetImageColor(ImageView imageView) {
        if (imageView == mainImage) {
            Bitmap currentBitmap = AppUtils.captureImageView(mainImage);
            imageView.setColorFilter(null);
            imageView.setImageBitmap(currentBitmap);
        }
    }

    public void startFinalSave(String folderName) {
        // The folder name argument is not passed on; the task gets only the activity.
        new FinalizeSaveTask(this).execute(new Void[0]);
    }

    /**
     * Works like loadPreviousImage but captures an ImageView, not a layout, and refreshes through
     * RefreshUiRunnable.
     */
    public void restoreImageView(ImageView view) {

        Logger.logDebug(TAG, "-----loadPrevBitmap: ***** ");
        isUndoPending = false;
        isFromSaveFlow = false;
        Bitmap prevBitmap = AppUtils.captureImageView(view);
        String path = AppUtils.saveTempImage(getHostActivity(), prevBitmap, String.valueOf(imageArray.size()));
        addImagePath(path);
        runOnUiThread(new RefreshUiRunnable(this));

        Logger.logInfo(TAG, "ImageArrayUndo Size ==> " + String.valueOf(imageArray.size()));
    }

    @Override
    public void onBackPressed() {

        if (filterLayout.getVisibility() == View.VISIBLE) {
            hideView(filterLayout);
            showView(mainMenu);
            updateProgress(false, getResources().getColor(R.color.colorPrimary));
            saveButton.setImageResource(R.drawable.ic_done);
            // A filter preview is only set on mainImage and never stored, so showing the newest
            // history entry again throws away the previewed filter.
            imageLoader.displayImage(imageArray.get(imageArray.size() - 1), mainImage);
            showUndoRedoReset();
        } else if (pixelHorLayout.getVisibility() == View.VISIBLE) {
            hideView(pixelHorLayout);
            showView(mainMenu);
            saveButton.setImageResource(R.drawable.ic_done);
            updateProgress(false, getResources().getColor(R.color.colorPrimary));
        } else if (adjustmentMenu.getVisibility() == View.VISIBLE) {
            isRestoringPrev = true;
            showSaveDialog();
            updateProgress(false, getResources().getColor(R.color.colorPrimary));
            saveButton.setImageResource(R.drawable.ic_done);
            showView(mainMenu);
            showUndoRedoReset();
        } else if (insideAdjustMenu.getVisibility() == View.VISIBLE) {
            hideView(insideAdjustMenu);
            showView(adjustmentMenu);
            return;
        } else if (isModified) {
            showSaveDialog();
            return;
        } else {
            getHostActivity().finish();
            return;
        }

        updateUndoRedoButtons();
    }

    /**
     * Same structure as showResetDialog, but it uses the activity directly as the context and
     * inflates the save-changes layout.
     */
    public void showSaveDialog() {

        final Dialog dialog = new Dialog(DashActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() == null) {
            return;
        }

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View view = getLayoutInflater().inflate(R.layout.dialog_save_change, null);

        TextView tvTitle = view.findViewById(R.id.tvTitleText);
        tvTitle.setTypeface(AppUtils.getOpenSansTypeface(getHostActivity()));
        ImageView ivclose = view.findViewById(R.id.iv_close_dialog);
        TextView txtSave = view.findViewById(R.id.txt_save);
        TextView txtExit = view.findViewById(R.id.txt_exit);
        dialog.setContentView(view);
        dialog.show();
        ivclose.setOnClickListener(new DashDialogListener(this, dialog));
        txtSave.setOnClickListener(new SaveDialogListener(this, dialog));
        txtExit.setOnClickListener(new ExitDialogListener(this, dialog));
    }

    @Override
    public void onDestroy() {
        // All cleanup shares one try, so a failing step skips the steps after it, while
        // super.onDestroy still runs because it is outside the try.
        try {
            unregisterActionReceiver();
            AppUtils.clearTempDir();
            hideBannerAd(true);
            releaseResources();
        } catch (Exception e) {
            Logger.logException(e);
        }
        super.onDestroy();
    }

    /**
     * Always filters originalBitmap, not the displayed image, so choosing one filter after another
     * replaces the effect and does not stack it.
     */
    class LookupFilterTask extends AsyncTask<Void, Void, Bitmap> {

        Bitmap resultBitmap;
        /**
         * This index belongs to the task and is separate from the activity field of the same name;
         * the constructor sets it.
         */
        int lookupIndex = 1;

        public LookupFilterTask(int lookupIndex) {
            this.lookupIndex = lookupIndex;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger.logDebug(TAG, "---onPreExecute: " + imageArray.size() + " redo " + cachedImages.size());
            updateProgress(true, getResources().getColor(R.color.colorPrimary));
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            try {
                resultBitmap = originalBitmap;
                // Index 0 means no filter and returns originalBitmap unchanged. Index n loads the
                // drawable named "lookup" plus n - 1, so index 3 uses "lookup2". If an exception
                // is thrown, resultBitmap is still originalBitmap.
                if (lookupIndex == 0) {
                    resultBitmap = originalBitmap;
                } else {

                    lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(),
                            getResources().getIdentifier("lookup" + (lookupIndex - 1), "drawable", getPackageName())));

                    filterPipeline.setImage(resultBitmap);
                    filterPipeline.setFilter(lookupFilter);
                    resultBitmap = filterPipeline.getBitmapWithFilterApplied();
                }

            } catch (Exception e) {
                Logger.logException(e);
            }
            return resultBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            updateProgress(false, getResources().getColor(R.color.colorPrimary));

            Logger.logDebug(TAG, "---onPostExecute: " + imageArray.size() + " redo " + cachedImages.size());
            // The result goes only to mainImage and is not added to the history, and
            // frameApplyState is reset to 0 when a bitmap is shown.
            if (result != null) {
                AppConstants.frameApplyState = 0;
                mainImage.setImageBitmap(result);
            }
        }
    }

    /**
     * Captures the given FrameLayout and writes it as a picture named from a fixed prefix and the
     * current Unix time in seconds, using jpegQuality and imageFormat.
     */
    class SaveImageTask extends AsyncTask<FrameLayout, Void, String> {
        final DashActivity dashActivity = DashActivity.this;
        final boolean showLoading;
        final boolean finishOnly;

        public SaveImageTask(boolean showLoading, boolean finishOnly) {
            this.showLoading = showLoading;
            this.finishOnly = finishOnly;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            updateProgress(true, getResources().getColor(R.color.colorPrimary));
        }

        @Override
        protected String doInBackground(FrameLayout... params) {
            String path = null;
            try {
                savedFileName = "Photo Suit for Men Shirts_" + System.currentTimeMillis() / 1000;
                Logger.logDebug(TAG, "doInBackground: " + savedFileName);
                Bitmap imageBitmap = AppUtils.captureLayout(params[0]);
                if (imageBitmap != null) {
                    path = AppUtils.savePicture(getHostActivity(), imageBitmap, savedFileName, jpegQuality, imageFormat);
                }
            } catch (Exception e) {
                Logger.logError(getHostActivity(), "SaveFilesTask", e);
            }
            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);

            try {
                updateProgress(false, getResources().getColor(R.color.colorPrimary));
                // A null or empty path leaves isModified and the history untouched, with only the
                // progress indicator hidden.
                if (path != null && path.length() != 0) {
                    isModified = false;
                    // The history gets the path with the file scheme, but SaveImageActivity
                    // receives the bare path.
                    addImagePath("file://" + path);
                    // finishOnly chooses between finishing through DashFinishCallback and opening
                    // SaveImageActivity; either way the interstitial step runs first.
                    if (finishOnly) {
                        showInterstitialThen(getHostActivity(), new DashFinishCallback(this));
                    } else {
                        Intent intent = new Intent(DashActivity.this, SaveImageActivity.class);
                        intent.putExtra("image_path", path);
                        showInterstitialThen(getHostActivity(), new DashIntentCallback(this, intent));
                    }
                }
            } catch (Exception e) {
                // Any exception while handling the result shows the failed_to_save message and is
                // logged.
                Toast.makeText(getHostActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                Logger.logException(e);
            }
        }
    }
}
