/*
 * Restores the plain style on the current text sticker. It clears all three style flags and
 * refreshes the selection display. It builds a typeface from selectedTypeface with NORMAL, resizes
 * the sticker, and replaces it in the sticker view before redrawing.
 */
package dhn.test.com.photosuit;

import android.graphics.Typeface;
import android.view.View;

class TextNormalStyleListener implements View.OnClickListener
{
    final TextActivity activity;

    TextNormalStyleListener(TextActivity textActivity) {
        this.activity=textActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity. clearStyleSelection();
        activity. boldChecked = false;
        activity. italicChecked = false;
        activity. boldItalicChecked = false;
        activity. restoreStyleSelection();
        activity. styleIndex = Typeface.NORMAL; // to change text font styles i.e Normal , Bold, Italic, Bold and Italic
        activity. defaultTypeface = Typeface.create(activity. selectedTypeface, activity.styleIndex);
        activity. textSticker.setTypeface(activity. defaultTypeface);
        // resizeText runs after setTypeface so that the sticker is measured without bold or
        // italic.
        activity. textSticker.resizeText();
        activity. stickerView.replaceSticker(activity. textSticker);
        activity. stickerView.invalidate();
    }
}
