/*
 * Backs a RecyclerView of frame thumbnails whose labels name drawable resources in the app
 * package. setFrames clears the image loader's memory and disk caches, replaces the list and
 * refreshes. onBindViewHolder looks up the drawable by name, shows the selection icon for enabled
 * items and attaches a FrameClickListener that passes the row position to the FrameSelectListener.
 * The listener is read at bind time, so setListener has to run before rows bind for their clicks
 * to report.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dhn.photo.suit.men.shirts.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import dhn.test.android.data.ValueFlag;
import dhn.test.android.util.Logger;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    public FrameSelectListener listener;
    private Activity activity;
    private String tag = FrameAdapter.class.getSimpleName();
    private ArrayList<ValueFlag> frames = new ArrayList<ValueFlag>();
    private LayoutInflater inflater;

    public FrameAdapter(Activity a) {
        activity = a;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(FrameViewHolder frameViewHolder, int i) {

        try {
            // Clearing the resource and the bitmap first drops whatever image the recycled holder
            // still shows.
            frameViewHolder.imageView.setImageResource(0);
            frameViewHolder.imageView.setImageBitmap(null);
            // getIdentifier returns 0 when no drawable has the label's name, which leaves the view
            // empty.
            frameViewHolder.imageView.setImageResource(activity.getResources().getIdentifier(frames.get(i).label, "drawable", activity.getPackageName()));

            if (frames.get(i).enabled) {
                frameViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                frameViewHolder.selectedIcon.setVisibility(View.GONE);
            }
            // The position is fixed when the row binds; a click reports the position from the last
            // bind.
            frameViewHolder.bind(i, listener);
        } catch (Exception e) {
            Logger.logException(e);
        }

    }


    public void setListener(FrameSelectListener listener) {
        this.listener = listener;
    }

    public void setFrames(ArrayList<ValueFlag> valueFlags) {
        try {
            // Any exception here, including one from clearing a cache, skips the list replacement
            // and the refresh.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            frames.clear();
            frames.addAll(valueFlags);
            notifyDataSetChanged();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_item_frames, null);
        return new FrameViewHolder(view);
    }

    public interface FrameSelectListener {
        public void onSelect(int pos);
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView, selectedIcon;

        public FrameViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_main_gallery);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
        }

        public void bind(final int pos, final FrameSelectListener listener) {
            itemView.setOnClickListener(new FrameClickListener(FrameViewHolder.this, listener, pos));
        }
    }
}
