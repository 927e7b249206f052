/*
 * Routes each text seek bar, by its view id, to one text sticker property. After each change it
 * resizes the sticker, swaps it back into the sticker view and invalidates the view so the change
 * shows at once. Shadow radius and offset share one setShadow call, so moving either bar reapplies
 * both with the current shadow color; unknown ids are ignored.
 */
package dhn.test.com.photosuit;

import android.graphics.Color;
import android.widget.SeekBar;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.Logger;

/**
 * This class is used for managing the attribute of text
 * below cases are handled inside this class
 * text size :- it changes the size of the text
 * opacity :- it is used to change the alpha of the text
 * shadow radius/offset :- it is used for managing shadow of text
 **/
class TextSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TextActivity activity;

    TextSeekBarListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        switch (seekBar.getId()) {
            case R.id.shadowRadiosSeekBar:
                // Integer division: progress 23 gives radius 4, and each step of 5 changes the
                // radius by one.
                activity.shadowRadius = progress / 5;
                activity.textSticker.setShadow(activity.shadowRadius, activity.shadowOffset, activity.shadowOffset, Color.parseColor(activity.defaultShadowColor));
                activity.textSticker.resizeText();
                activity.stickerView.replaceSticker(activity.textSticker);
                activity.stickerView.invalidate();
                break;
            case R.id.shadwoXYSeekBar:
                // Maps progress to a signed offset: 0 gives -10, 50 gives 0 and 100 gives 10; the
                // same value is passed for both x and y.
                activity.shadowOffset = (progress / 5) - 10;
                activity.textSticker.setShadow(activity.shadowRadius, activity.shadowOffset, activity.shadowOffset, Color.parseColor(activity.defaultShadowColor));
                activity.textSticker.resizeText();
                activity.stickerView.replaceSticker(activity.textSticker);
                activity.stickerView.invalidate();
                break;
            case R.id.seekBar:
                // Adding 5 means progress 0 still yields size 5, never zero.
                activity.defaultTextSize = progress + 5;
                activity.textSticker.setTextSize(activity.defaultTextSize);
                activity.textSticker.setLineSpacing(20f);
                activity.textSticker.resizeText();
                activity.stickerView.replaceSticker(activity.textSticker);
                activity.stickerView.invalidate();
                break;
            case R.id.textOpacitySeekBar:
                // Only the opacity case catches exceptions; a failure there is logged instead of
                // propagating.
                try {
                    activity.textSticker.setAlpha(progress);
                    activity.textSticker.resizeText();
                    activity.stickerView.replaceSticker(activity.textSticker);
                    activity.stickerView.invalidate();
                } catch (Exception e) {
                    Logger.logError(e);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
