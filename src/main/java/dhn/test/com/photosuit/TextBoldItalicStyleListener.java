/*
 * Applies bold-italic to the current text sticker. It sets boldItalicChecked and clears the other
 * two flags, then refreshes the selection display. It builds a typeface from selectedTypeface with
 * BOLD_ITALIC, resizes the sticker, and replaces it in the sticker view before redrawing.
 */
package dhn.test.com.photosuit;

import android.graphics.Typeface;
import android.view.View;

class TextBoldItalicStyleListener implements View.OnClickListener
{
    final TextActivity activity;

    TextBoldItalicStyleListener(TextActivity textActivity)
    {
        this.activity = textActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.clearStyleSelection();
        activity.boldItalicChecked = true;
        activity.boldChecked = false;
        activity.italicChecked = false;
        activity.restoreStyleSelection();
        activity.styleIndex = Typeface.BOLD_ITALIC; // to change text font styles i.e Normal , Bold, Italic, Bold and Italic
        activity.defaultTypeface = Typeface.create(activity.selectedTypeface, activity.styleIndex);
        activity.textSticker.setTypeface(activity.defaultTypeface);
        // resizeText runs after setTypeface so that it measures the text in the new style.
        activity.textSticker.resizeText();
        activity.stickerView.replaceSticker(activity.textSticker);
        activity.stickerView.invalidate();

    }
}
