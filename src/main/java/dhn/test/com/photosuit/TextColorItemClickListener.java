/*
 * Handles a tap in the text color list: it marks the tapped item as the only enabled one, stores
 * its label in defaultColor when textVisible is true or in alternateColor otherwise, then recolors
 * and redraws the text sticker.
 */
package dhn.test.com.photosuit;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import dhn.test.android.util.Logger;

/**
 * This is the handler for selecting text color from the list of color items
 **/
class TextColorItemClickListener implements AdapterView.OnItemClickListener {
    final TextActivity activity;

    TextColorItemClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.logTrace("check", "in textcolor text" + position);
        for (int i = 0; i < activity.colorList.size(); i++) {
            activity.colorList.get(i).enabled = false;
        }
        activity.colorList.get(position).enabled = true;
        activity.colorAdapter.setColors(activity.colorList);
        if (activity.textVisible) {
            activity.defaultColor = activity.colorAdapter.getItem(position).label;
        } else {
            activity.alternateColor = activity.colorAdapter.getItem(position).label;
        }
        // The sticker color comes from defaultColor in both branches, so a pick made while
        // textVisible is false does not change the sticker's color here.
        activity.textSticker.setTextColor(Color.parseColor(activity.defaultColor));
        activity.textSticker.resizeText();
        activity.stickerView.replaceSticker(activity.textSticker);
        activity.stickerView.invalidate();
        // Alpha is applied again from the opacity seek bar's progress after the redraw.
        activity.textSticker.setAlpha(activity.opacitySeekBar.getProgress());
    }
}
