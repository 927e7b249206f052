package dhn.test.com.photosuit;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.adapters.ColorItemAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dhn.photo.suit.men.shirts.R;
import dhn.test.android.data.ColorItem;
import dhn.test.android.stickerview.DrawableSticker;
import dhn.test.android.stickerview.StickerView;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

import java.util.ArrayList;

public class StickerEditActivity extends BaseAdActivity implements SeekBar.OnSeekBarChangeListener {
    private final String logTag = StickerEditActivity.class.getSimpleName();
    private String stickerPath;
    private boolean fromTattoo;
    FrameLayout mainFrame;
    ImageView stickerImage;
    Bitmap stickerBitmap;
    StickerView stickerView;
    DrawableSticker stickerDrawable;
    LinearLayout hueLayout;
    private SeekBar hueSeekBar;
    /**
     * Set to "1" once the seek bar reports any progress change.
     */
    String hueChanged = "0";
    ArrayList<ColorItem> colorItems = new ArrayList<>();
    ColorItemAdapter colorAdapter;
    private RecyclerView colorRecyclerView;
    String originalIndex;
    String transparentColor;
    boolean isSaved = true;
    ImageView saveButton;
    private String imageUri;
    /**
     * Position in sticker_colorArray that starts selected; the array needs more than five entries
     * or initViews throws.
     */
    int defaultColorIndex =5;
    /**
     * A full-screen transparent dialog, built and shown only when it has a window; each of its
     * three buttons gets a listener that holds the dialog.
     */
    public void showExitDialog() {
        Dialog dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_save_change, null));
            ((TextView) dialog.findViewById(R.id.tvTitleText)).setTypeface(AppUtils.getOpenSansTypeface(getHostActivity()));
            final ImageView closeImg = dialog.findViewById(R.id.iv_close_dialog);
            TextView txtSave = dialog.findViewById(R.id.txt_save);
            TextView txtExit = dialog.findViewById(R.id.txt_exit);
            dialog.show();
            closeImg.setOnClickListener(new ExitAfterSaveListener(this, dialog));
            txtSave.setOnClickListener(new StickerSaveListener(this, dialog));
            txtExit.setOnClickListener(new ExitEditorClickListener(this, dialog));
        }
    }

    /**
     * Dereferences getExtras() directly, so the intent must carry extras. Without an image extra,
     * the last entry of imageArray is used instead.
     */
    private void initViews() {
        this.colorRecyclerView = findViewById(R.id.rv_sticker_color);
        this.saveButton = findViewById(R.id.img_save);
        this.hueSeekBar = findViewById(R.id.seekbar_adjust);
        this.hueSeekBar.setOnSeekBarChangeListener(this);
        this.hueLayout = findViewById(R.id.frm_seekbar_hue);
        this.stickerImage = findViewById(R.id.img_sticker);
        this.mainFrame = findViewById(R.id.layout_main_frame);
        imageLoader = ImageLoader.getInstance();
        Intent intent = getIntent();
        if (intent.getExtras().containsKey("isFromTattoo")) {
            this.fromTattoo = intent.getExtras().getBoolean("isFromTattoo");
        }
        if (intent.getExtras().containsKey(this.imageUri)) {
            this.imageUri = intent.getExtras().getString(this.imageUri);
        } else {
            this.imageUri = imageArray.get(imageArray.size() - 1);
        }
        if (!this.imageUri.startsWith("file://")) {
            this.imageUri = "file://" + this.imageUri;
        }

        if (this.fromTattoo) {
            this.colorRecyclerView.setVisibility(View.GONE);

        } else {
            this.colorRecyclerView.setVisibility(View.GONE);

        }
        imageLoader.loadImage(imageUri, new StickerImageLoadListener(this));
        this.colorItems.clear();
        String[] stickerColors = getResources().getStringArray(R.array.sticker_colorArray);
        for (int i = 0; i < stickerColors.length; i++) {
            this.colorItems.add(new ColorItem(stickerColors[i], false));
        }
        // Marks the default colour before the adapter is created, so the first bind already shows
        // it selected.
        this.colorItems.get(defaultColorIndex).selected = true;
        this.colorAdapter = new ColorItemAdapter(this, this.colorItems);
        LinearLayoutManager horizontalManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.colorRecyclerView.setLayoutManager(horizontalManager);
        this.colorRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.colorRecyclerView.setAdapter(this.colorAdapter);
        this.stickerView = findViewById(R.id.sticker_view);
        // The sticker view is unlocked and unconstrained, and its icons are initialised before the
        // listeners are attached.
        this.stickerView.setLocked(false);
        this.stickerView.setConstrained(false);
        this.stickerView.initIcons();
        this.stickerView.setStickerListener(this.stickerListener);
        this.stickerView.setOnTouchListener(this.touchListener);
        // Without "sticker_path", no sticker is loaded and stickerDrawable stays null, which
        // onProgressChanged dereferences.
        if (intent.getExtras().containsKey("sticker_path")) {
            this.stickerPath = intent.getStringExtra("sticker_path");
            Logger.debug(this.logTag, "stiker_path: " + this.stickerPath);
            if (!this.stickerPath.startsWith("file://")) {
                this.stickerPath = "file://" + this.stickerPath;
            }
            Logger.debug(this.logTag, "stiker_path: " + this.stickerPath);
            imageLoader.loadImage(this.stickerPath, new StickerImageListener(this));
        }
    }

    public void hideHueBar() {
        this.hueLayout.setVisibility(View.INVISIBLE);
    }

    public void showHueBar() {
        this.hueLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The same centred size goes to the frame, the image and the sticker view, so the sticker area
     * covers exactly the displayed image.
     */
    public void applyLayoutSize(int width, int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;

        this.mainFrame.setLayoutParams(layoutParams);
        this.stickerImage.setLayoutParams(layoutParams);
        this.stickerView.setLayoutParams(layoutParams);
    }

    /**
     * A null bitmap is ignored. Each call adds a new fully opaque DrawableSticker and keeps it in
     * stickerDrawable for the seek bar; failures are logged.
     */
    public void showSticker(Bitmap bitmap) {

        if (bitmap != null) {
            try {
                BitmapDrawable stickerMap = new BitmapDrawable(getResources(), bitmap);
                this.stickerView.setVisibility(View.VISIBLE);
                this.stickerDrawable = new DrawableSticker(stickerMap);
                this.stickerDrawable.setAlpha(255);
                this.stickerView.addSticker(this.stickerDrawable);

                this.stickerView.invalidate();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Fits the drawable inside the measured view while keeping its ratio, then hides the progress
     * indicator. Example: view 1000x800 and drawable 500x500 give 800/500 = 1.6, which is at most
     * 1000/500 = 2, so the height is 800 and the width 800*500/500 = 800. The view must be
     * measured and have a drawable.
     */
    public void fitToView(ImageView imgView) {
        int imgViewH = imgView.getMeasuredHeight(); //height is ImageView
        int imgViewW = imgView.getMeasuredWidth(); //width is ImageView
        int imgDrawableH = imgView.getDrawable().getIntrinsicHeight();
        int imgDrawableW = imgView.getDrawable().getIntrinsicWidth();
        int newWidth;
        int newHeight;
        if (((float) imgViewH / (float) imgDrawableH) <= ((float) imgViewW / (float) imgDrawableW)) {
            newHeight = imgViewH;
            newWidth = (newHeight * imgDrawableW) / imgDrawableH;
        } else {
            newWidth = imgViewW;
            newHeight = (newWidth * imgDrawableH) / imgDrawableW;
        }
        Logger.debug(this.logTag, "New Width => " + newWidth + " Height => " + newHeight);
        applyLayoutSize(newWidth, newHeight);
        updateProgress(false, getResources().getColor(R.color.colorPrimary));

    }

    StickerView.StickerListener stickerListener = new StickerViewListener(this);

    View.OnTouchListener touchListener = new StickerTouchListener(this);

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.hueChanged = "1";
        // The progress value is used directly as the drawable alpha, where 0 is invisible and 255
        // opaque; replaceSticker then redraws the current sticker.
        this.stickerDrawable.setAlpha(progress);
        this.stickerView.replaceSticker(this.stickerDrawable);
        this.stickerView.invalidate();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onBackPressed() {
        // With isSaved true the exit dialog opens; otherwise an interstitial runs before the
        // activity finishes.
        if (isSaved) {
            showExitDialog();
        } else showInterstitialThen(getHostActivity(), new FinishActivityCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_edit);
        this.originalIndex = "0";
        this.transparentColor = "#00000000";
        initImageLoader();
        // Must run before the next two lines, because it creates colorAdapter and finds
        // saveButton.
        initViews();
        this.colorAdapter.setOnColorClickListener(new StickerColorListener(this));
        this.saveButton.setOnClickListener(new StickerFinishClickListener(this));
        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            setupBannerLayout(R.id.adLayout);
        }
    }
}
