/*
 * Applies a font picked from the font list to the current text sticker. It clears every item's
 * enabled flag, marks the tapped one, hands the list back to the adapter, then loads the typeface
 * from assets and redraws the sticker.
 */
package dhn.test.com.photosuit;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

/**
 * This code is used for selecting custom font from the list
 * custom font was loaded from the assets folder of application
 **/
class FontItemClickListener implements AdapterView.OnItemClickListener {
    final TextActivity activity;

    FontItemClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < activity.fontList.size(); i++) {
            activity.fontList.get(i).enabled = false;
        }
        activity.fontList.get(position).enabled = true;
        activity.fontAdapter.setFonts(activity.fontList);
        // The item's label is used as the asset path; an asset that cannot be found makes
        // createFromAsset throw, and nothing here catches it.
        activity.selectedTypeface = Typeface.createFromAsset(activity.getHostActivity().getAssets(), activity.fontAdapter.getItem(position).label);
        activity.textSticker.setTypeface(activity.selectedTypeface);
        activity.textSticker.resizeText();
        activity.stickerView.replaceSticker(activity.textSticker);
        activity.stickerView.invalidate();
    }
}
