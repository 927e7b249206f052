/*
 * Shows ImageEntry items as a grid of image tiles. setItems copies the entries and refreshes the
 * list, and each bind turns the entry into a file path through UrlHelper and loads it with Glide.
 * Load completion goes to MyworkLoadListener, which hides the row's loader. A tile click goes to
 * MyworkItemClickListener, which reads this adapter's items and, when the activity is a
 * MyworkActivity, its myworkActivity field.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

import dhn.test.android.data.ImageEntry;
import dhn.test.android.data.UrlHelper;
import dhn.test.android.util.Logger;
import dhn.test.com.mywork.MyworkActivity;

import java.util.ArrayList;

public class MyworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;

    ArrayList<ImageEntry> items = new ArrayList<>();
    /**
     * Null unless the constructing activity is a MyworkActivity; the click listener starts the
     * detail screen only when this is set.
     */
    MyworkActivity myworkActivity;

    public MyworkAdapter(Activity activity) {
        this.activity = activity;
        if(this.activity instanceof MyworkActivity){
            myworkActivity = (MyworkActivity) activity;
        }
    }

    @Override
    public int getItemCount() {
        Logger.log("RecyclerAdapter", "getItemCount: " + items.size());
        return items.size();
    }

    public void setItems(ArrayList<ImageEntry> items){
        this.items.clear();
        this.items.addAll(items);
        Logger.log("RecyclerAdapter", "addAll: "+ items.size());
        notifyDataSetChanged();
    }

    public void setProgressVisible(boolean status, AVLoadingIndicatorView loader) {
        if (status) {
            loader.setVisibility(View.VISIBLE);
        } else {
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_recycler, parent, false);
        // There is only one row type, so every holder is a MyworkHolder and the instanceof check
        // in onBindViewHolder always passes.
        return new MyworkHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof MyworkHolder){
            final MyworkHolder myworkHolder = (MyworkHolder) holder;

            int height = Resources.getSystem().getDisplayMetrics().heightPixels;
            // The frame is a quarter of the full screen height from the system display metrics;
            // for example, a 2400-pixel screen gives 600-pixel tiles.
            myworkHolder.frame.getLayoutParams().height = height / 4;
            myworkHolder.frame.requestLayout();
            // Set in code on every bind so the image fills the fixed-height frame and whatever
            // does not fit is cropped.
            myworkHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DrawableTypeRequest<String> requestCreator = Glide.with(activity).load(UrlHelper.getImageFilePath(activity, items.get(position)));
            requestCreator.listener(new MyworkLoadListener(this,myworkHolder));
            requestCreator.into(myworkHolder.image);

            // A new listener holding this position replaces any listener left from the holder's
            // previous row.
            myworkHolder.frame.setOnClickListener(new MyworkItemClickListener(this,position));
        }
    }

    public class MyworkHolder extends RecyclerView.ViewHolder {
        public TextView title;
        RoundedImageView image;
        FrameLayout frame;
        AVLoadingIndicatorView loader;

        public MyworkHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvname);
            image = itemView.findViewById(R.id.image01);

            frame = itemView.findViewById(R.id.frmImage01);
            loader = itemView.findViewById(R.id.progressBar01);
        }
    }
}
