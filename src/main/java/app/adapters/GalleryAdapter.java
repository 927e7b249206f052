/*
 * Backs a RecyclerView of wallpaper previews. setItems replaces the Wallpaper list and refreshes;
 * each bind sizes the row frame to a quarter of the screen height, loads a preview URL built by
 * UrlHelper through Glide into a rounded image, and lets GalleryImageLoadListener hide the row's
 * progress indicator once the image is ready. A click goes to GalleryClickListener, which reads
 * this adapter's activity, listener and items to open the detail screen.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.dhn.photo.suit.men.shirts.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

import dhn.test.android.data.StringHolder;
import dhn.test.android.data.UrlHelper;
import dhn.test.android.data.Wallpaper;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.Logger;
import dhn.test.com.wallpaper.GalleryActivity;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    /**
     * Set only when the activity passed in is a GalleryActivity; otherwise it stays null.
     */
    GalleryActivity listener;
    private final int thumbnailSize;
    private ArrayList<StringHolder> photos = new ArrayList<StringHolder>();
    ArrayList<Wallpaper> items = new ArrayList<Wallpaper>();

    public GalleryAdapter(Activity act) {
        activity = act;
        if (act instanceof GalleryActivity) {
            listener = ((GalleryActivity)activity);
        }
        // Computed once per adapter, so every bind requests previews at the same thumbnail size.
        thumbnailSize = AdConfig.getThumbnailSize(activity);
    }

    @Override
    public int getItemCount() {
        Logger.debug("StickerAdapter", "getItemCount: " + items.size());
        return items.size();
    }

    public void setItems(ArrayList<Wallpaper> wallpapers) {
        items.clear();
        items.addAll(wallpapers);
        Log.e("StickerAdapter", "addAll: " + wallpapers.size());
        notifyDataSetChanged();
    }

    /**
     * GalleryImageLoadListener calls this with false once a preview has loaded.
     */
    public void setProgressVisible(boolean visible, AVLoadingIndicatorView progress) {
        if (visible) {
            Log.e("StickerAdapter", "--------------------progressStatus01: visibility visible");
            progress.setVisibility(View.VISIBLE);
        } else {
            Log.e("StickerAdapter", "--------------------progressStatus01: visibility gone");
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_recycler, parent, false);
        return new GalleryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GalleryViewHolder) {
            GalleryViewHolder galleryHolder = (GalleryViewHolder) holder;
            // Resources.getSystem gives the whole display's metrics, so on a 1920-pixel-tall
            // screen each row is 480 pixels high whatever the RecyclerView's own size;
            // requestLayout applies the new height.
            galleryHolder.frame.getLayoutParams().height = (Resources.getSystem().getDisplayMetrics().heightPixels / 4);
            galleryHolder.frame.requestLayout();
            galleryHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DrawableTypeRequest<String> req = Glide.with(activity).load(UrlHelper.buildPreviewUrl(activity, items.get(position), thumbnailSize, true));
            // The listener is attached before into(), because into() starts the request.
            req.listener(new GalleryImageLoadListener(this, galleryHolder));
            req.into(galleryHolder.image);
            // A new click listener is set on each bind so it carries this row's current position.
            galleryHolder.frame.setOnClickListener(new GalleryClickListener(this, position));
        }
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        RoundedImageView image;
        FrameLayout frame;
        AVLoadingIndicatorView progress;

        public GalleryViewHolder(View view) {
            super(view);

            nameText = view.findViewById(R.id.tvname);
            image = view.findViewById(R.id.image01);
            frame = itemView.findViewById(R.id.frmImage01);
            progress = itemView.findViewById(R.id.progressBar01);
        }
    }

}
