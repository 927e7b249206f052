/*
 * Lists idea images in a RecyclerView from StringHolder entries, and a null entry is shown as a
 * progress row instead of an image. setData replaces the entries and records categoryId,
 * pageNumber and the ad list. Image rows load the holder's value with Glide into a frame a quarter
 * of the screen high, and pass load events and clicks to IdeaImageLoadListener and
 * IdeaClickListener, both of which receive this adapter. The activity is also kept as an
 * IdeasActivity when it is one.
 */
package app.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.dhn.photo.suit.men.shirts.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

import dhn.test.android.data.StringHolder;
import dhn.test.android.data.Wallpaper;
import dhn.test.android.util.Logger;
import dhn.test.com.wallpaper.IdeasActivity;

import java.util.ArrayList;

public class IdeasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;

    int categoryId;
    int pageNumber;
    ArrayList<StringHolder> items = new ArrayList<>();
    /**
     * Null unless the activity passed to the constructor is an IdeasActivity.
     */
    IdeasActivity ideasActivity;
    ArrayList<Wallpaper> adItems = new ArrayList<>();

    /**
     * These are the view type codes that getItemViewType returns and onCreateViewHolder tests.
     * onBindViewHolder tells the two row kinds apart by holder class instead.
     */
    public final int itemViewType = 0;
    public final int progressViewType = 1;


    public IdeasAdapter(Activity activity) {
        this.activity = activity;
        if(this.activity instanceof IdeasActivity){
            ideasActivity = (IdeasActivity) activity;
        }
    }

    @Override
    public int getItemCount() {
        Logger.log("StickerAdapter", "getItemCount: " + items.size());
        return items.size();
    }

    public void setData(ArrayList<StringHolder> data, int categoryId, int pageNumber, ArrayList<Wallpaper> itemsAd){
        this.categoryId = categoryId;
        this.pageNumber = pageNumber;
        this.adItems = itemsAd;
        this.items.clear();
        // The new entries are copied into the adapter's own list, while adItems keeps the caller's
        // list reference.
        this.items.addAll(data);
        // Only category 0 calls notifyDataSetChanged here. For any other category the range from
        // categoryId, pageNumber long, is notified as inserted.
        if(categoryId == 0){
            notifyDataSetChanged();
        }else{
            notifyItemRangeInserted(categoryId,pageNumber);
        }
    }

    public void setProgressVisible(boolean status, AVLoadingIndicatorView loader) {
        if (status) {
            Logger.log("StickerAdapter", "--------------------progressStatus01: visibility visible");
            loader.setVisibility(View.VISIBLE);
        } else {
            Logger.log("StickerAdapter", "--------------------progressStatus01: visibility gone");
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null element placed in the list by the caller selects the progress row; any non-null
        // StringHolder is an image row.
        return (items.get(position) != null) ? itemViewType : progressViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == itemViewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.idea_item_recycler, parent, false);

            holder = new IdeaHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.prograss_bar_layout, parent, false);

            holder = new ProgressHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Logger.log("StickerAdapter", "onBindViewHolder: " + items.get(position));

        // Progress rows need no binding, so only IdeaHolder rows are filled here.
        if (holder instanceof IdeaHolder) {
            final IdeaHolder ideaHolder = (IdeaHolder) holder;

            // Uses the whole device screen height from system resources, so on a 1920-pixel-high
            // screen each frame is 480 pixels high, whatever the list's own size.
            int height = Resources.getSystem().getDisplayMetrics().heightPixels;
            ideaHolder.frame.getLayoutParams().height = height / 4;
            ideaHolder.frame.requestLayout();
            DrawableTypeRequest<String> requestCreator = Glide.with(activity).load(items.get(position).getValue());
            // The listener is registered before into(), so it is attached to the request when
            // loading starts.
            requestCreator.listener(new IdeaImageLoadListener(this,ideaHolder));
            requestCreator.into(ideaHolder.image);

            // Each bind installs a new click listener that holds this position and replaces the
            // one from the row's previous use.
            ideaHolder.frame.setOnClickListener(new IdeaClickListener(this,position));

        }
    }

    public class IdeaHolder extends RecyclerView.ViewHolder {
        public TextView title;
        RoundedImageView image;
        FrameLayout frame;
        AVLoadingIndicatorView loader;

        public IdeaHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvname);
            image = itemView.findViewById(R.id.image01);

            frame = itemView.findViewById(R.id.frmImage01);
            loader = itemView.findViewById(R.id.progressBar01);
        }
    }

    public class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;


        public ProgressHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
            // Each time a progress row is created, the bar's indeterminate drawable is swapped for
            // the circular_progress_bar drawable from the activity's resources.
            progressBar.setIndeterminateDrawable(activity.getResources().getDrawable( R.drawable.circular_progress_bar));
        }
    }
}
