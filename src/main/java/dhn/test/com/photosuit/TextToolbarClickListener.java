/*
 * Dispatches clicks on the text editor's toolbar and style panels, reading and writing fields of
 * the shared TextActivity. Save captures mainFrame to a temporary image and, after an
 * interstitial, passes its path on through SetResultCallback. The font, colour, style and format
 * buttons open panels. Each panel has a tick and a close; the close reapplies a stored choice to
 * textSticker, and both return to textMainLayout. Ad rotation and a stored counter update run on
 * every click, and storage permission must be held before any dispatch.
 */
package dhn.test.com.photosuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import dhn.test.android.data.StyleItem;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

class TextToolbarClickListener implements View.OnClickListener {
    final TextActivity activity;

    TextToolbarClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveRotationState();
        this.activity.rotateAd();
        try {
            // Common_Counter is written as 0 and then incrementCommonCounter is called. An
            // exception from either is logged and the click continues.
            AppUtils.putIntPref(this.activity.getHostActivity(), "Common_Counter", 0);
            AppUtils.incrementCommonCounter(this.activity.getHostActivity());
        } catch (Exception e) {
            Logger.logError(e);
        }
        boolean returning = false;
        // Without storage permission the request is made and the click stops here, after the
        // counter update has already run.
        if (!this.activity.hasStoragePermission()) {
            this.activity.requestStoragePermission(AppConstants.storagePermissionRequest);
            returning = true;
        }
        if (returning) {
            return;
        }
        Bitmap bitmap;
        // The first seven checks form one else-if chain; the tick and close checks after it are
        // separate ifs.
        if (v == this.activity.saveButtonLayout) {
            // The sticker is locked before mainFrame is captured. The file is named with
            // imageArray's size, for example "3" for three paths, and its path travels under
            // text_path.
            this.activity.stickerView.setLocked(true);
            bitmap = AppUtils.captureLayout(this.activity.mainFrame);
            Intent intent = new Intent();
            intent.putExtra("text_path", AppUtils.saveTempImage(this.activity.getHostActivity(), bitmap, String.valueOf(BaseAdActivity.imageArray.size())));
            this.activity.showInterstitialThen(this.activity.getHostActivity(), new SetResultCallback(this, intent));
        } else if (v == this.activity.fontButtonLayout) {
            this.activity.showFontPanel();
        } else if (v == this.activity.colorButtonLayout) {
            this.activity.showColorPanel();
        } else if (v == this.activity.styleButtonLayout) {
            this.activity.showStylePanel();
        } else if (v == this.activity.normalBoldButtonLayout) {
            this.activity.showTextFormatPanel();
        } else if (v == this.activity.fontTickIcon) {
            // The font tick commits selectedTypeface as currentTypeface. The font close does the
            // reverse and reapplies currentTypeface to the sticker.
            this.activity.currentTypeface = this.activity.selectedTypeface;
            this.activity.saveIcon.setVisibility(View.VISIBLE);
            this.activity.hideView(this.activity.allLayout);
            this.activity.hideView(this.activity.fontLayout);
            this.activity.showView(this.activity.textMainLayout);
        } else if (v == this.activity.fontCloseIcon) {
            this.activity.saveIcon.setVisibility(View.VISIBLE);
            this.activity.hideView(this.activity.allLayout);
            this.activity.hideView(this.activity.fontLayout);
            this.activity.showView(this.activity.textMainLayout);
            this.activity.selectedTypeface = this.activity.currentTypeface;
            this.activity.textSticker.setTypeface(this.activity.currentTypeface);
            this.activity.textSticker.resizeText();
            // After a change to textSticker, resizeText, replaceSticker and invalidate run in that
            // order to lay out and redraw it.
            this.activity.stickerView.replaceSticker(this.activity.textSticker);
            this.activity.stickerView.invalidate();
        }
        if (v == this.activity.colorTickIcon) {
            // The colour tick copies defaultColor into selectedColor and only closes the panel.
            this.activity.selectedColor = this.activity.defaultColor;
            this.activity.saveIcon.setVisibility(View.VISIBLE);
            this.activity.hideView(this.activity.allLayout);
            this.activity.hideView(this.activity.colorLayout);
            this.activity.showView(this.activity.textMainLayout);
        }
        if (v == this.activity.colorCloseIcon) {
            this.activity.saveIcon.setVisibility(View.VISIBLE);
            this.activity.hideView(this.activity.allLayout);
            this.activity.hideView(this.activity.colorLayout);
            this.activity.showView(this.activity.textMainLayout);
            // selectedColor must be a string that Color.parseColor accepts. Otherwise parseColor
            // throws IllegalArgumentException, which is not caught here.
            this.activity.textSticker.setTextColor(Color.parseColor(this.activity.selectedColor));
            // Alpha is forced to 255 while the sticker is resized and replaced, then set back from
            // the opacity seek bar's progress.
            this.activity.textSticker.setAlpha(255);
            this.activity.textSticker.resizeText();
            this.activity.stickerView.replaceSticker(this.activity.textSticker);
            this.activity.stickerView.invalidate();
            this.activity.textSticker.setAlpha(this.activity.opacitySeekBar.getProgress());
            // The selection mark is cleared on every colour, then the entry whose name matches
            // selectedColor is marked. If none matches, index 0 is marked; an empty list leaves
            // nothing marked.
            for (int index = 0; index < this.activity.colorList.size(); index++) {
                this.activity.colorList.get(index).selected = false;
            }
            if (this.activity.colorList.size() > 0) {
                if (AppUtils.indexOfName(this.activity.colorList, this.activity.selectedColor) != -1) {
                    StyleItem styleItem = this.activity.colorList.get(AppUtils.indexOfName(this.activity.colorList, this.activity.selectedColor));
                    styleItem.selected = true;
                } else {
                    this.activity.colorList.get(0).selected = true;
                }
            }
            this.activity.colorAdapter.setColors(this.activity.colorList);
        }
        if (v == this.activity.shadowCloseIcon) {
            this.activity.saveIcon.setVisibility(View.VISIBLE);
            this.activity.hideView(this.activity.allLayout);
            this.activity.hideView(this.activity.styleLayout);
            this.activity.showView(this.activity.textMainLayout);
            this.activity.shadowRadius=10;
            this.activity.shadowOffset=50;


            this.activity.shadowOffset=50;

            this.activity.shadowOffset=0;
            this.activity.shadowRadius=10;



            // defaultShadowColor takes selectedShadowColor here, and the shadow tick copies the
            // value back the other way.
            this.activity.defaultShadowColor = this.activity.selectedShadowColor;
            // When setShadow runs, the radius is 10 and the offset is 0, so the shadow has no x or
            // y shift.
            this.activity.textSticker.setShadow(this.activity.shadowRadius,this.activity.shadowOffset,this.activity.shadowOffset,Color.parseColor(this.activity.selectedShadowColor) );
            this.activity.textSticker.resizeText();
            this.activity.stickerView.replaceSticker(this.activity.textSticker);
            this.activity.stickerView.invalidate();
            // The shadow close marks entries in colorList by selectedShadowColor and pushes the
            // list to shadowColorAdapter instead of colorAdapter.
            for (int index = 0; index < this.activity.colorList.size(); index++) {
                this.activity.colorList.get(index).selected = false;
            }
            if (this.activity.colorList.size() > 0) {
                if (AppUtils.indexOfName(this.activity.colorList, this.activity.selectedShadowColor) != -1) {
                    StyleItem styleItem = this.activity.colorList.get(AppUtils.indexOfName(this.activity.colorList, this.activity.selectedShadowColor));
                    styleItem.selected = true;
                } else {
                    this.activity.colorList.get(0).selected = true;
                }
            }
            this.activity.shadowColorAdapter.setColors(this.activity.colorList);
        }
        if (v == this.activity.shadowTickIcon) {
            this.activity.selectedShadowColor = this.activity.defaultShadowColor;
            this.activity.saveIcon.setVisibility(View.VISIBLE);
            this.activity.hideView(this.activity.allLayout);
            this.activity.hideView(this.activity.styleLayout);
            this.activity.showView(this.activity.textMainLayout);
        }
        if (v == this.activity.textCloseIcon) {
            this.activity.saveIcon.setVisibility(View.VISIBLE);
            this.activity.hideView(this.activity.allLayout);
            this.activity.hideView(this.activity.textFormatLayout);
            this.activity.showView(this.activity.textMainLayout);
            // Closing the format panel clears the bold, italic and bold-italic flags between
            // clearStyleSelection and restoreStyleSelection, and sets styleIndex to 0.
            this.activity.clearStyleSelection();
            this.activity.boldChecked = false;
            this.activity.italicChecked = false;
            this.activity.boldItalicChecked = false;
            this.activity.restoreStyleSelection();
            this.activity.styleIndex = 0;
            // The regular font is loaded from the app's assets on each close and used for the
            // comparison below.
            Typeface defaultTypeface = Typeface.createFromAsset(this.activity.getHostActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
            Logger.logDebug(this.activity.TAG, "onClick: ----" + this.activity.textSticker.getTypeface());
            if (this.activity.textSticker.getTypeface().equals(defaultTypeface)) {
                this.activity.textSticker.setTypeface(defaultTypeface);
            } else {
                // If the sticker's typeface differs, selectedTypeface is rebuilt with styleIndex
                // 0, Typeface's plain style, then stored as defaultTypeface and applied.
                this.activity.defaultTypeface = Typeface.create(this.activity.selectedTypeface, this.activity.styleIndex);
                this.activity.textSticker.setTypeface(this.activity.defaultTypeface);
            }
        }
        // The format tick only closes the panel and leaves the sticker as it is.
        if (v == this.activity.textTickIcon) {
            this.activity.saveIcon.setVisibility(View.VISIBLE);
            this.activity.hideView(this.activity.allLayout);
            this.activity.hideView(this.activity.textFormatLayout);
            this.activity.showView(this.activity.textMainLayout);
        }
    }
}
