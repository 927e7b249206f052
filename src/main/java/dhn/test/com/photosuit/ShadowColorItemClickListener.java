/*
 * Applies a shadow color picked from the color list to the text sticker: it marks only the tapped
 * item as enabled, stores its label as the shadow color and rebuilds the shadow with the current
 * radius and offset.
 */
package dhn.test.com.photosuit;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

/**
 * This code is used to select the shadow color for selected text
 **/
class ShadowColorItemClickListener implements AdapterView.OnItemClickListener {
    final TextActivity activity;

    ShadowColorItemClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < activity.colorList.size(); i++) {
            activity.colorList.get(i).enabled = false;
        }
        activity.colorList.get(position).enabled = true;
        activity.shadowColorAdapter.setColors(activity.colorList);
        activity.defaultShadowColor = activity.shadowColorAdapter.getItem(position).label;
        // The label is parsed as a color string, and one that Color.parseColor cannot read throws
        // IllegalArgumentException; the same offset is used for x and y.
        activity.textSticker.setShadow(activity.shadowRadius, activity.shadowOffset, activity.shadowOffset, Color.parseColor(activity.defaultShadowColor));
        activity.textSticker.resizeText();
        activity.stickerView.replaceSticker(activity.textSticker);
        activity.stickerView.invalidate();
    }
}
