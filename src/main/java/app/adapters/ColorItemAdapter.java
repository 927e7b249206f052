/*
 * Shows a list of ColorItem entries as color swatches in a RecyclerView. Each row tints its
 * background with the item's colorCode and shows the selection mark only when the item is
 * selected. Clicks go through a ColorClickListener, which carries the row position to the listener
 * set with setOnColorClickListener.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.data.ColorItem;
import dhn.test.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ColorItemAdapter extends RecyclerView.Adapter<ColorItemAdapter.ColorHolder> {

    private List<ColorItem> colors;

    Activity activity;
    private ColorItemAdapter.OnColorClickListener listener;

    public  interface OnColorClickListener {
        public void onColorClick(int position);
    }

    public ColorItemAdapter(Activity activity, ArrayList<ColorItem> colors) {
        this.activity = activity;
        // The caller's list is kept by reference, so changes to it appear only after the caller
        // notifies this adapter.
        this.colors = colors;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        Logger.log("RecyclerAdapter", "getItemCount: " + colors.size());
        return colors.size();
    }

    @Override
    public void onBindViewHolder(ColorItemAdapter.ColorHolder holder, final int position) {

        if (colors.get(position).selected) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a code it cannot parse, which fails the bind. SRC_ATOP
        // keeps the background's shape and paints the color over it.
        holder.colorView.getBackground().setColorFilter(Color.parseColor(colors.get(position).colorCode), PorterDuff.Mode.SRC_ATOP);

        // Rebinding replaces the click listener, so a recycled row reports its current position.
        // The listener field is read at bind time, so setting it later affects only rows bound
        // after that.
        holder.bindClickListener(position, listener);

    }

    public void setOnColorClickListener(ColorItemAdapter.OnColorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ColorItemAdapter.ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_color, parent, false);
        Logger.log("RecyclerAdapter", "onCreateViewHolder: ");
        return new ColorItemAdapter.ColorHolder(v);
    }

    public class ColorHolder extends RecyclerView.ViewHolder {

        ImageView colorView;
        ImageView selectedView;

        public ColorHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.iv_color);
            selectedView = itemView.findViewById(R.id.iv_selected);
        }


        public void bindClickListener(final int position, final ColorItemAdapter.OnColorClickListener listener) {
            itemView.setOnClickListener(new ColorClickListener(this, listener, position));
        }

    }
}
