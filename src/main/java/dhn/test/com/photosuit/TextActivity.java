/*
 * Activity that builds a text sticker over an image: it loads the image named by the
 * EXTRA_IMAGE_URI extra, lays out font, color, style and shadow panels, and opens a text-entry
 * dialog as soon as it is created. Views are found in onCreate and shared through package-private
 * fields with many small listener classes, which get this activity during field initialization, so
 * any view field they read is null until onCreate has run. Panels switch by fading layouts with
 * showView and hideView. Back press asks to save while hasUnsavedChanges is set, otherwise it
 * finishes after an interstitial.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dhn.photo.suit.men.shirts.R;

import app.adapters.ColorAdapter;
import app.adapters.FontAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import dhn.test.android.data.ColorFlag;
import dhn.test.android.data.OptionFlag;
import dhn.test.android.stickerview.StickerView;
import dhn.test.android.stickerview.TextSticker;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

import java.util.ArrayList;

public class TextActivity extends BaseAdActivity {
    ImageView fontCloseIcon;
    ImageView fontTickIcon;
    ImageView colorTickIcon;
    ImageView colorCloseIcon;
    ImageView textTickIcon;
    ImageView textCloseIcon;
    ImageView shadowTickIcon;
    ImageView shadowCloseIcon;
    ImageView saveIcon;
    LinearLayout saveButtonLayout;
    ImageView fontIcon;
    ImageView normalBoldIcon;
    ImageView textColorIcon;
    ImageView textStyleIcon;
    FrameLayout mainFrame;
    ImageView stickerImage;
    LinearLayout fontLayout;
    LinearLayout colorLayout;
    LinearLayout styleLayout;
    LinearLayout textFormatLayout;
    LinearLayout allLayout;
    LinearLayout textMainLayout;
    StickerView stickerView;
    SeekBar opacitySeekBar;
    SeekBar shadowXYSeekBar;
    SeekBar shadowRadiusSeekBar;
    SeekBar sizeSeekBar;
    RadioButton normalRadio;
    RadioButton boldRadio;
    RadioButton italicRadio;
    RadioButton boldItalicRadio;
    Gallery fontGallery;
    Gallery colorGallery;
    Gallery shadowColorGallery;

    /**
     * Tap targets of the bottom toolbar; onCreate binds them, with saveButtonLayout, to
     * toolbarClickListener.
     */
    LinearLayout fontButtonLayout;
    LinearLayout normalBoldButtonLayout;
    LinearLayout styleButtonLayout;
    LinearLayout colorButtonLayout;

    FontAdapter fontAdapter;
    ColorAdapter colorAdapter;
    ColorAdapter shadowColorAdapter;
    /**
     * Log tag for the Logger.debug calls, the simple class name.
     */
    String TAG = TextActivity.class.getSimpleName();
    private ImageLoader stickerLoader;
    /**
     * selectedTypeface is loaded from the first font asset in onCreate; showFontPanel copies it
     * into currentTypeface each time the font panel opens.
     */
    Typeface currentTypeface,selectedTypeface,defaultTypeface;
    /**
     * Color strings from the colorArray resource; defaultColor and alternateColor are adapter
     * entries 0 and 1, and selectedColor starts equal to defaultColor.
     */
    String defaultColor,alternateColor,selectedColor;
    /**
     * Both start as the first colorList label, which is passed to Color.parseColor, so entries
     * must be in a form it accepts, such as "#RRGGBB".
     */
    String defaultShadowColor,selectedShadowColor;
    int defaultTextSize = 30;
    /**
     * shadowOffset serves as both the x and the y shadow offset; shadowRadius is overwritten to 10
     * in onCreate before the first setShadow.
     */
    int shadowOffset = 0;
    int shadowRadius = 0;
    boolean textVisible = true;
    /**
     * When true, onCreate passes defaultColor as both colors to applyFonts; when false, the
     * foreground gets alternateColor.
     */
    private boolean useSingleColor = true;
    int styleIndex = 0;
    /**
     * Style flags that restoreStyleSelection turns back into a checked radio button.
     */
    boolean boldChecked = false, boldItalicChecked = false, italicChecked = false;
    /**
     * Filled in onCreate from the FontFamily and colorArray resource arrays, with only entry 0
     * marked enabled.
     */
    ArrayList<OptionFlag> fontList = new ArrayList<>();
    ArrayList<ColorFlag> colorList = new ArrayList<>();
    private boolean fontsLoaded = true;
    /**
     * Starts true, so a back press opens the save-changes dialog unless another class clears it.
     */
    boolean hasUnsavedChanges = true;
    TextSticker textSticker;
    String savedText;
    private String imageUri;
    private Dialog loadingDialog;
    int selectedPosition=0;

    /**
     * These listeners are created during construction, so each receives this activity before
     * onCreate has found any views.
     */
    AdapterView.OnItemClickListener fontItemClickListener = new FontItemClickListener(this);

    AdapterView.OnItemClickListener colorItemClickListener = new TextColorItemClickListener(this);

    AdapterView.OnItemClickListener shadowColorItemClickListener = new ShadowColorItemClickListener(this);

    SeekBar.OnSeekBarChangeListener seekBarListener = new TextSeekBarListener(this);

    View.OnClickListener toolbarClickListener = new TextToolbarClickListener(this);

    StickerView.StickerListener stickerListener=new TextStickerListener(this);

    View.OnTouchListener stickerTouchListener=new TextTouchListener(this);

    /**
     * Fades in allLayout and the font panel, fades out the main text bar, and hides the save icon
     * at once with GONE.
     */
    final void showFontPanel(){
        currentTypeface = selectedTypeface;
        showView(allLayout);
        showView(fontLayout);
        hideView(textMainLayout);
        saveIcon.setVisibility(View.GONE);
    }

    /**
     * Same pattern as showFontPanel for the text format panel, without touching the typeface.
     */
    final void showTextFormatPanel(){
        saveIcon.setVisibility(View.GONE);
        showView(allLayout);
        showView(textFormatLayout);
        hideView(textMainLayout);
    }

    /**
     * Opens the color panel; the save icon disappears immediately while the layouts fade over 100
     * ms.
     */
    final void showColorPanel(){
        saveIcon.setVisibility(View.GONE);
        showView(allLayout);
        showView(colorLayout);
        hideView(textMainLayout);
    }

    final void showStylePanel(){
        saveIcon.setVisibility(View.GONE);
        showView(allLayout);
        showView(styleLayout);
        hideView(textMainLayout);
    }

    /**
     * Dismisses if showing, then cancels and drops the reference, so a later call does nothing;
     * any exception is printed and swallowed.
     */
    private void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog.cancel();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the flags in the fixed order bold, italic, boldItalic, and the first true one wins,
     * e.g. boldChecked and italicChecked both true checks boldRadio; none true checks normalRadio.
     */
    final void restoreStyleSelection() {
        RadioButton activeStyle;
        if (boldChecked) {
            activeStyle = boldRadio;
        }
        else if (italicChecked) {
            activeStyle = italicRadio;
        }
        else if (boldItalicChecked) {
            activeStyle = boldItalicRadio;
        }
        else {
            activeStyle = normalRadio;
        }
        activeStyle.setChecked(true);
    }

    /**
     * Leaves none of the four radios selected until restoreStyleSelection or a click checks one.
     */
    final void clearStyleSelection(){
        normalRadio.setChecked(false);
        boldRadio.setChecked(false);
        boldItalicRadio.setChecked(false);
        italicRadio.setChecked(false);
    }

    /**
     * When isNew is false initialText must be non-null, because its length is read to put the
     * cursor at the end.
     */
    final void showTextInputDialog(final StickerView childSticker, final boolean isNew, final String initialText) {
        final Dialog dialog;
        dismissLoadingDialog();
        try {
            final WindowManager.LayoutParams params;
            final ImageView cancelButton;
            final ImageView doneButton;
            final EditText textInput;
            // Full-screen dialog with a transparent background, blur behind it and the soft
            // keyboard forced visible.
            dialog = new Dialog(getHostActivity(), R.style.MyAlertDialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.entertext_dialog);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
            // Not cancelable, so the only ways out are the listeners attached below.
            dialog.setCancelable(false);
            cancelButton = dialog.findViewById(R.id.cancel);
            doneButton = dialog.findViewById(R.id.done);
            textInput = dialog.findViewById(R.id.text);
            // A new sticker gets a hint and an empty field; an edit shows initialText with the
            // cursor at its end, e.g. "Hi" sets the selection to 2,2.
            if (isNew)
                textInput.setHint("Start Typing");
            else {
                textInput.setText(initialText);
                textInput.setSelection(initialText.length(), initialText.length());
            }
            // Single-line text input that capitalizes the first letter of each sentence.
            textInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            // Each listener receives the dialog it belongs to; the editor-action and cancel
            // listeners also receive isNew.
            textInput.setOnEditorActionListener(new TextEditorActionListener(this, textInput, childSticker, isNew, dialog));
            doneButton.setOnClickListener(new TextSaveClickListener(this, textInput, childSticker, dialog));
            cancelButton.setOnClickListener(new DialogCloseClickListener(this, dialog, isNew));
            dialog.setOnKeyListener(new BackKeyListener(this));
            dialog.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the save-or-exit prompt only when the dialog has a window; otherwise nothing is
     * shown.
     */
    public void showSaveChangesDialog() {
        Dialog dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // MATCH_PARENT on both sides, so the dialog fills the screen.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            View layout = getLayoutInflater().inflate(R.layout.dialog_save_change, null);
            ((TextView) layout.findViewById(R.id.tvTitleText)).setTypeface(AppUtils.getOpenSansTypeface(getHostActivity()));
            ImageView closeIm = layout.findViewById(R.id.iv_close_dialog);
            TextView txt_save = layout.findViewById(R.id.txt_save);
            TextView txt_exit = layout.findViewById(R.id.txt_exit);
            dialog.setContentView(layout);
            dialog.show();
            // Attaching listeners after show still works, because clicks arrive later on the same
            // UI thread; the save listener is given only the activity, not the dialog.
            closeIm.setOnClickListener(new TextSaveDialogCloseListener(this, dialog));
            txt_save.setOnClickListener(new TextConfirmClickListener(this));
            txt_exit.setOnClickListener(new TextDismissClickListener(this, dialog));
        }
    }

    /**
     * Gives the frame, the image and the sticker layer one shared, centered LayoutParams of the
     * given size, so the three stay stacked at identical bounds.
     */
    public void setContainerSize(int width, int height) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,height);
        lp.gravity = Gravity.CENTER;
        mainFrame.setLayoutParams(lp);
        stickerImage.setLayoutParams(lp);
        stickerView.setLayoutParams(lp);
    }

    // Shrinks one side so the container keeps the drawable's aspect ratio inside the view.
    public void fitViewToImage(ImageView imageView){
        int viewHeight=imageView.getMeasuredHeight();
        int viewWidth=imageView.getMeasuredWidth();
        // The drawable must be set and report positive intrinsic sizes; a zero size makes the
        // integer division below throw.
        int imageHeight=imageView.getDrawable().getIntrinsicHeight();
        int imageWidth=imageView.getDrawable().getIntrinsicWidth();
        int requiredH=0;
        int requiredW=0;
        // Picks the smaller scale: a 1080x1440 view and a 2000x1000 image give 1.44 against 0.54,
        // so the width stays 1080 and the height becomes 1000*1080/2000 = 540; equal scales take
        // the first branch.
        if((float)viewHeight/imageHeight<=(float)viewWidth/imageWidth){
            requiredH=viewHeight;
            // Integer math truncates, e.g. 1000*1441/2000 gives 720, not 720.5.
            requiredW=(imageWidth*viewHeight)/imageHeight;
        }else{
            requiredW=viewWidth;
            requiredH=(imageHeight*viewWidth)/imageWidth;
        }
        Logger.debug(TAG, "New Width => " + requiredW + " Height => " + requiredH);
        setContainerSize(requiredW, requiredH);
        // Hides the progress indicator once the container has been sized.
        updateProgress(false, getResources().getColor(R.color.colorPrimary));
    }

    public void applyFonts(String backgroundColor, String foregroundColor){}


    /**
     * On API 16 and up, fades alpha to 0 over 100 ms and hands the end of the animation to
     * HideViewOnAnimationEnd; older versions skip the fade and go straight to GONE.
     */
    public void hideView(View view) {
        if(Build.VERSION.SDK_INT  >= 16){
            view.animate()
                    .alpha(0.0f)
                    .setDuration(100)
                    .setListener(new HideViewOnAnimationEnd(this, view));
        }else{
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Mirror of hideView: fades alpha back to 1, or sets VISIBLE at once below API 16, so a view
     * hidden by the matching path comes back.
     */
    public void showView(View view) {
        if(Build.VERSION.SDK_INT  >= 16){
            view.animate()
                    .alpha(1.0f)
                    .setDuration(100)
                    .setListener(new ShowViewOnAnimationEnd(this, view));
        }else{
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps allLayout's space in the layout, unlike GONE.
     */
    public void hideAllView(View view) {
        allLayout.setVisibility(View.INVISIBLE);
    }

    public void showAllView(View view) {
        allLayout.setVisibility(View.VISIBLE);
    }

    /**
     * super is not called, so back never closes the screen directly; leaving runs
     * FinishActivityTask after the interstitial.
     */
    @Override
    public void onBackPressed() {
        if(hasUnsavedChanges){
            showSaveChangesDialog();
        }else{
            showInterstitialThen(getHostActivity(), new FinishActivityTask(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_text);
        // The library's singleton must have been initialized with a configuration before loadImage
        // is called.
        stickerLoader = ImageLoader.getInstance();
        stickerImage = findViewById(R.id.img_sticker);
        Intent intent = getIntent();
        // If the extra is absent, imageUri stays null and stickerLoader is not called.
        imageUri = intent.getStringExtra(AppConstants.EXTRA_IMAGE_URI);
        Logger.debug(TAG, "onCreate: ---- " + imageUri);
        if (intent.hasExtra(AppConstants.EXTRA_IMAGE_URI)) {
            imageUri = intent.getStringExtra(AppConstants.EXTRA_IMAGE_URI);
            // The load result is delivered to TextImageLoadListener.
            stickerLoader.loadImage(imageUri, new TextImageLoadListener(this));
        }

        stickerView = findViewById(R.id.sticker_view);
        // The sticker layer starts unlocked and constrained, with its icons initialized before the
        // listeners are attached.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.initIcons();
        stickerView.setStickerListener(stickerListener);
        stickerView.setOnTouchListener(stickerTouchListener);

        textMainLayout = findViewById(R.id.ll_text_main);
        fontCloseIcon = findViewById(R.id.im_font_close);
        fontTickIcon = findViewById(R.id.im_font_tick);
        colorTickIcon = findViewById(R.id.im_col_tick);
        colorCloseIcon = findViewById(R.id.im_col_close);
        shadowTickIcon = findViewById(R.id.im_shadow_tick);
        shadowCloseIcon = findViewById(R.id.im_shadow_close);
        textTickIcon = findViewById(R.id.im_text_tick);
        textCloseIcon = findViewById(R.id.im_text_close);
        // One toolbarClickListener serves all eight tick and close icons, so the clicked view
        // passed to it is what tells them apart.
        textCloseIcon.setOnClickListener(toolbarClickListener);
        textTickIcon.setOnClickListener(toolbarClickListener);
        shadowCloseIcon.setOnClickListener(toolbarClickListener);
        shadowTickIcon.setOnClickListener(toolbarClickListener);
        fontCloseIcon.setOnClickListener(toolbarClickListener);
        fontTickIcon.setOnClickListener(toolbarClickListener);
        colorTickIcon.setOnClickListener(toolbarClickListener);
        colorCloseIcon.setOnClickListener(toolbarClickListener);

        stickerImage = findViewById(R.id.img_sticker);
        mainFrame = findViewById(R.id.layout_main_frame);
        allLayout = findViewById(R.id.allLayout);
        saveIcon = findViewById(R.id.img_save);
        saveButtonLayout = findViewById(R.id.ll_img_save);
        fontIcon = findViewById(R.id.img_font);
        textColorIcon = findViewById(R.id.img_textColor);
        textStyleIcon = findViewById(R.id.img_textStyle);
        textFormatLayout = findViewById(R.id.textFormatLayout);
        fontLayout = findViewById(R.id.fontLayout);
        colorLayout = findViewById(R.id.colorLayout);
        styleLayout = findViewById(R.id.textStyleLayout);
        normalBoldIcon = findViewById(R.id.img_normal_bold_font);
        fontButtonLayout = findViewById(R.id.ll_img_font);
        colorButtonLayout = findViewById(R.id.ll_img_textColor);
        styleButtonLayout = findViewById(R.id.ll_img_textStyle);
        normalBoldButtonLayout = findViewById(R.id.ll_img_normal_bold_font);
        // The five toolbar buttons share the same listener as the icons above.
        saveButtonLayout.setOnClickListener(toolbarClickListener);
        fontButtonLayout.setOnClickListener(toolbarClickListener);
        colorButtonLayout.setOnClickListener(toolbarClickListener);
        styleButtonLayout.setOnClickListener(toolbarClickListener);
        normalBoldButtonLayout.setOnClickListener(toolbarClickListener);

        // Font names are later loaded as asset paths; the list goes through AppUtils.shuffleList
        // before entry 0 is enabled, so the default font is whatever entry is first after that
        // call.
        fontList.clear();
        String[] fontNames = getResources().getStringArray(R.array.FontFamily);
        for (int i = 0; i < fontNames.length; i++)
            fontList.add(new OptionFlag(fontNames[i], false));
        AppUtils.shuffleList(fontList);
        colorList.clear();
        String[] strColor = getResources().getStringArray(R.array.colorArray);
        for (int i = 0; i < strColor.length; i++)
            colorList.add(new ColorFlag(strColor[i], false));

        fontAdapter = new FontAdapter(getHostActivity());
        fontGallery = findViewById(R.id.fontGallery);
        fontGallery.setAdapter(fontAdapter);
        if (fontList.size() > 0)
            fontList.get(0).enabled = true;
        fontAdapter.setFonts(fontList);
        fontGallery.setOnItemClickListener(fontItemClickListener);

        colorAdapter = new ColorAdapter(getHostActivity());
        colorGallery = findViewById(R.id.colorGallery);
        colorGallery.setAdapter(colorAdapter);
        if (colorList.size() > 0)
            colorList.get(0).enabled = true;

        colorAdapter.setColors(colorList);
        colorGallery.setOnItemClickListener(colorItemClickListener);
        // Reads adapter entries 0 and 1, so colorArray needs at least two colors.
        defaultColor = colorAdapter.getItem(0).label;
        selectedColor = defaultColor;
        alternateColor = colorAdapter.getItem(1).label;

        shadowColorAdapter = new ColorAdapter(getHostActivity());
        shadowColorGallery = findViewById(R.id.shadowcolorGallery);
        shadowColorGallery.setAdapter(shadowColorAdapter);
        // The shadow adapter is given the same colorList instance, with entry 0 flagged again
        // before it is handed over.
        if (colorList.size() > 0)
            colorList.get(0).enabled = true;
        shadowColorAdapter.setColors(colorList);
        shadowColorGallery.setOnItemClickListener(shadowColorItemClickListener);
        defaultShadowColor = colorList.get(0).label;
        selectedShadowColor = defaultShadowColor;

        // The first font label is used as an asset path; createFromAsset throws if no such font
        // asset exists.
        selectedTypeface = Typeface.createFromAsset(getHostActivity().getAssets(), fontAdapter.getItem(0).label);
        currentTypeface = selectedTypeface;

        sizeSeekBar = findViewById(R.id.seekBar);
        // All four seek bars share seekBarListener, which receives the SeekBar that changed.
        sizeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        opacitySeekBar = findViewById(R.id.textOpacitySeekBar);
        opacitySeekBar.setOnSeekBarChangeListener(seekBarListener);
        shadowXYSeekBar = findViewById(R.id.shadwoXYSeekBar);
        shadowXYSeekBar.setOnSeekBarChangeListener(seekBarListener);
        shadowRadiusSeekBar = findViewById(R.id.shadowRadiosSeekBar);
        shadowRadiusSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // Set here because the text sticker's setShadow call below reads it.
        shadowRadius = 10;
        try {
            int color = getResources().getColor(R.color.white);
            // White with MULTIPLY tints the icons; a failure is logged and the icons keep their
            // drawable colors.
            saveIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            normalBoldIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            textColorIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            textStyleIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            fontIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
        catch (Exception e) {
            Logger.logException(e);
        }
        try {
            String foregroundColor;
            String backgroundColor;
            // Any error from applyFonts is printed, not thrown, so onCreate continues.
            if (useSingleColor) {
                backgroundColor = defaultColor;
                foregroundColor = defaultColor;
            }
            else {
                backgroundColor = defaultColor;
                foregroundColor = alternateColor;
            }
            applyFonts(backgroundColor,foregroundColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        normalRadio=findViewById(R.id.radio_normal);
        boldRadio=findViewById(R.id.radio_bold);
        italicRadio=findViewById(R.id.radio_italic);
        boldItalicRadio=findViewById(R.id.radio_boldItalic);

        // Normal starts checked, matching all style flags being false.
        normalRadio.setChecked(true);
        boldRadio.setChecked(false);
        italicRadio.setChecked(false);
        boldItalicRadio.setChecked(false);

        // Click listeners, not checked-change listeners, so the setChecked calls made in code here
        // and in restoreStyleSelection trigger none of them.
        normalRadio.setOnClickListener(new TextNormalStyleListener(this));
        boldRadio.setOnClickListener(new TextBoldStyleListener(this));
        italicRadio.setOnClickListener(new TextItalicStyleListener(this));
        boldItalicRadio.setOnClickListener(new TextBoldItalicStyleListener(this));

        // Default text sticker: transparent background drawable, black centered text, full opacity
        // (alpha 255), and a shadow of radius 10 with zero x and y offset in the default shadow
        // color; resizeText runs after the text and styling are set.
        textSticker = new TextSticker(this);
        textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        textSticker.setText("Photo Suit for Men Shirts");
        textSticker.setTextColor(Color.BLACK);
        textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
        textSticker.setAlpha(255);
        textSticker.setShadow(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(defaultShadowColor));
        textSticker.resizeText();

        // The banner is set up only when a network connection is available at creation.
        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            setupBannerLayout(R.id.adLayout);
        }
        // Opens the entry dialog at once as a new sticker; with isNew true, the empty initialText
        // is not read.
        showTextInputDialog(stickerView, true, "");
    }

    @Override
    public void onDestroy() {
        // Banner and loading dialog are released inside a try, so a failure is logged and
        // super.onDestroy still runs.
        try {
            hideBannerAd(true);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
