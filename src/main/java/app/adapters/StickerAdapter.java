/*
 * Shows a list of sticker strings as titled image tiles, where each string is both the label and
 * the path Glide loads. The constructor records the activity as a StickerActivity or a
 * SuitActivity when it is one. StickerItemClickListener uses whichever is set to decide how a
 * tapped tile opens StickerEditActivity, and passes sourceName along. StickerLoadListener hides a
 * tile's loader when its image is ready.
 */
package app.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.dhn.photo.suit.men.shirts.R;
import com.wang.avi.AVLoadingIndicatorView;

import dhn.test.com.photosuit.StickerActivity;
import dhn.test.com.photosuit.SuitActivity;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    List<String> stickers;
    Activity activity;
    StickerActivity stickerActivity;
    SuitActivity suitActivity;

    public final String sourceName;

    public StickerAdapter(Activity activity, List<String> stickers, String sourceName) {

        // At most one of the two fields is set; when neither is set, taps on tiles do nothing.
        if(activity instanceof StickerActivity){
            stickerActivity = (StickerActivity) activity;
        }else if(activity instanceof SuitActivity){
            suitActivity = (SuitActivity) activity;
        }

        this.activity = activity;
        // The list is kept by reference, not copied.
        this.stickers = stickers;
        this.sourceName = sourceName;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, final int position) {
        holder.title.setText(stickers.get(position));

        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        // The tile is a quarter of the whole screen height, whatever the list's own height; for
        // example, 1280 pixels gives 320-pixel tiles.
        holder.frame.getLayoutParams().height = height/4;
        holder.frame.requestLayout();

        DrawableTypeRequest<String> requestCreator = Glide.with(activity).load(stickers.get(position));
        requestCreator.listener(new StickerLoadListener(this,holder));
        requestCreator.into(holder.image);

        // Each bind replaces the tile's click listener with one that holds the current position.
        holder.frame.setOnClickListener(new StickerItemClickListener(this,position));
    }

    public void setProgressVisible(boolean status, AVLoadingIndicatorView loader){
        if (status){
            loader.setVisibility(View.VISIBLE);
        }else {
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout and view ids as MyworkAdapter.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_recycler, parent, false);
        return new StickerHolder(v);
    }


    public class StickerHolder extends RecyclerView.ViewHolder {
        public TextView title;
        ImageView image;
        FrameLayout frame;
        AVLoadingIndicatorView loader;

        public StickerHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvname);
            image = itemView.findViewById(R.id.image01);

            frame = itemView.findViewById(R.id.frmImage01);
            loader = itemView.findViewById(R.id.progressBar01);
        }
    }
}
