/*
 * Feeds a list of font options to an AdapterView, each row showing the sample text "Aa" in the
 * typeface loaded from the asset path held in the item's label. setFonts replaces the backing list
 * and triggers a refresh, and getView recycles rows through a FontViewHolder stored in the view's
 * tag. Items whose enabled flag is set are drawn in the seekbarcolor resource color, the rest in
 * white.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.data.OptionFlag;
import dhn.test.android.util.Logger;

import java.util.ArrayList;

public final class FontAdapter extends BaseAdapter {
    private String tag = FontAdapter.class.getSimpleName();
    private Activity activity;
    private ArrayList<OptionFlag> fonts = new ArrayList<OptionFlag>();
    private LayoutInflater inflater;

    public FontAdapter(Activity a) {
        activity = a;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The list is cleared before copying, so a null argument leaves it empty; the refresh runs
     * either way.
     */
    public void setFonts(ArrayList<OptionFlag> optionFlags) {
        try {
            fonts.clear();
            fonts.addAll(optionFlags);
        } catch (Exception e) {
            Logger.logException(e);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public OptionFlag getItem(int index) {
        return fonts.get(index);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        FontViewHolder holder = null;
        if (convertView == null) {
            // With a null parent the row root's layout params are not applied; the lint annotation
            // above silences the warning for that.
            convertView = inflater.inflate(R.layout.row_item_text, null);
            holder = new FontViewHolder();
            holder.fontText = convertView.findViewById(R.id.txt_font_style);
            holder.selectedIcon = convertView.findViewById(R.id.iv_selected);

            convertView.setTag(holder);
        } else {
            holder = (FontViewHolder) convertView.getTag();
        }

        try {

            holder.fontText.setText("Aa");
            // createFromAsset reads the asset on every bind and throws for a missing path; the
            // catch logs it and the recycled row keeps its previous text color.
            holder.fontText.setTypeface(Typeface.createFromAsset(activity.getAssets(), fonts.get(index).label));

            if (fonts.get(index).enabled) {
                holder.fontText.setTextColor(activity.getResources().getColor(R.color.seekbarcolor));
            } else {
                holder.fontText.setTextColor(activity.getResources().getColor(R.color.white));
            }

        } catch (Exception e) {
            Logger.logException(e);
        }


        return convertView;
    }

    public class FontViewHolder {
        TextView fontText;
        ImageView selectedIcon;
    }

}
