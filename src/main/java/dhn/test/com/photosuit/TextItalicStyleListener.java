/*
 * Applies italic to the current text sticker. It sets italicChecked and clears the bold and
 * bold-italic flags, then refreshes the selection display. It builds a typeface from
 * selectedTypeface with ITALIC, resizes the sticker, and replaces it in the sticker view before
 * redrawing.
 */
package dhn.test.com.photosuit;

import android.graphics.Typeface;
import android.view.View;

class TextItalicStyleListener implements View.OnClickListener
{
    final TextActivity activity;

    TextItalicStyleListener(TextActivity textActivity)
    {
        this.activity = textActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.clearStyleSelection();
        activity.italicChecked = true;
        activity.boldChecked = false;
        activity.boldItalicChecked = false;
        activity.restoreStyleSelection();
        activity.styleIndex = Typeface.ITALIC; // to change text font styles i.e Normal , Bold, Italic, Bold and Italic
        activity.defaultTypeface = Typeface.create(activity.selectedTypeface, activity.styleIndex);
        activity.textSticker.setTypeface(activity.defaultTypeface);
        // resizeText comes after the typeface change so that it measures the slanted text.
        activity.textSticker.resizeText();
        activity.stickerView.replaceSticker(activity.textSticker);
        activity.stickerView.invalidate();

    }
}
