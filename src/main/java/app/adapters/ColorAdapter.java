/*
 * Feeds a list of color swatches to an AdapterView: setColors replaces the backing list and calls
 * notifyDataSetChanged, after which the view asks getCount, getItem and getView for each row. Each
 * row tints its swatch's background drawable with the color parsed from the item's label, and
 * shows a check overlay when the item's selected flag is set. Rows are recycled through a
 * ColorViewHolder kept in the view's tag.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.data.ColorFlag;
import dhn.test.android.util.Logger;

import java.util.ArrayList;

public final class ColorAdapter extends BaseAdapter {
    private String tag = ColorAdapter.class.getSimpleName();
    private Activity activity;
    private ArrayList<ColorFlag> colors = new ArrayList<ColorFlag>();
    private LayoutInflater inflater;

    public ColorAdapter(Activity a) {
        activity = a;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The items are copied into the adapter's own list, so later changes to colorItems do not show
     * until setColors runs again. A null argument fails after the clear, so the list ends up empty
     * and the refresh still runs.
     */
    public void setColors(ArrayList<ColorFlag> colorItems) {
        try {
            colors.clear();
            colors.addAll(colorItems);
        } catch (Exception e) {
            Logger.logException(e);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public ColorFlag getItem(int index) {
        return colors.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so an id does not follow its item when the list is
        // replaced.
        return index;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        ColorViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_item_color, null);
            holder = new ColorViewHolder();

            holder.colorView = convertView.findViewById(R.id.iv_color);
            holder.selectedView = convertView.findViewById(R.id.iv_selected);

            convertView.setTag(holder);
        } else {
            holder = (ColorViewHolder) convertView.getTag();
        }

        try {

            if (colors.get(index).selected) {
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.selectedView.setVisibility(View.GONE);
            }

            // Color.parseColor throws on a label it cannot read as a color; the catch logs it and
            // the recycled row keeps the tint it had before.
            holder.colorView.getBackground().setColorFilter(Color.parseColor(colors.get(index).label), PorterDuff.Mode.SRC_ATOP);

        } catch (Exception e) {
            Logger.logException(e);
        }

        return convertView;
    }

    public class ColorViewHolder {
        ImageView colorView, selectedView;
    }


}
