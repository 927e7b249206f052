/*
 * Applies text typed in a dialog to the activity's text sticker. After saving the rotation state
 * and rotating the ad, it rejects empty input with a toast and leaves the dialog open. Otherwise
 * it styles the sticker, puts it alone on the sticker view, selects it, resets the opacity bar to
 * full and dismisses the dialog.
 */
package dhn.test.com.photosuit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dhn.test.android.stickerview.StickerView;

class TextSaveClickListener implements View.OnClickListener {
    final TextActivity activity;
    final EditText textInput;
    final StickerView stickerView;
    final Dialog dialog;

    TextSaveClickListener(TextActivity activity, EditText textInput,
                          StickerView stickerView, Dialog dialog) {
        this.activity = activity;
        this.textInput = textInput;
        this.stickerView = stickerView;
        this.dialog = dialog;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        activity.saveRotationState();
        activity.rotateAd();
        try {
            String textVal = textInput.getText().toString();
            if (textVal.equals("")) {
                Toast.makeText(activity.getHostActivity(), "Please Enter Text", Toast.LENGTH_SHORT).show();
                return;
            }

            // Styling failures are caught here, so the dialog below is still dismissed even if a
            // sticker call throws.
            try {
                activity.savedText = textInput.getText().toString();
                activity.textSticker.setText(activity.savedText);
                activity.textSticker.setTextColor(-16777216);
                // selectedPosition is passed as the style argument to Typeface.create, with
                // selectedTypeface as the family.
                activity.defaultTypeface = Typeface.create(activity.selectedTypeface, activity.selectedPosition);
                activity.textSticker.setTypeface(activity.defaultTypeface);
                // Alpha 255 matches the seek bar's max and progress set below, so the opacity
                // control starts at fully opaque.
                activity.textSticker.setAlpha(255);
                activity.textSticker.resizeText();
                // Clearing first leaves the text sticker as the only sticker on the view.
                stickerView.clearStickers();
                stickerView.addSticker(activity.textSticker, 7);
                stickerView.selectSticker(activity.textSticker);
                stickerView.setEditable(true);
                stickerView.invalidate();
                activity.opacitySeekBar.setMax(255);
                activity.opacitySeekBar.setProgress(255);
                stickerView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
