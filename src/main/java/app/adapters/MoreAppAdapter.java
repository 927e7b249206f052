/*
 * Shows AdInfo entries as rows with an icon and a name. setItems copies the entries in and
 * refreshes the list, and each bind loads imageUrl with Glide and sets the name. Row clicks go
 * through MoreAppClickListener to the public listener field, whether it was set directly or
 * through setOnItemClickListener.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.data.AdInfo;
import dhn.test.android.util.Logger;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MoreAppHolder> {
    public MoreAppAdapter.OnMoreAppClickListener listener;
    private Activity activity;
    private String tag = MoreAppAdapter.class.getSimpleName();
    private ArrayList<AdInfo> items = new ArrayList<>();
    private LayoutInflater inflater;
    public  interface OnMoreAppClickListener {
        public void onItemClick(int position);
    }

    public MoreAppAdapter(Activity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so an id does not stay with its item when the list
        // changes.
        return i;
    }


    @Override
    public void onBindViewHolder(MoreAppAdapter.MoreAppHolder holder, final int i) {
        // Any exception thrown while binding is logged and leaves the row partly bound. For
        // example, if the Glide call throws, neither the click listener nor the name is set.
        try {
            Glide.with(activity)
                    .load(items.get(i).imageUrl)
                    .into((holder.icon));
            holder.bindClickListener(i, listener);
            holder.name.setText(items.get(i).name);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void setOnItemClickListener(MoreAppAdapter.OnMoreAppClickListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<AdInfo> items) {
        Logger.log(tag, "addAll: pixel adapter");
        try {
            // If items is null, addAll throws after clear has run, and the exception is logged.
            // The adapter is then left empty and is not notified.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public MoreAppAdapter.MoreAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.row_item_moreapp, null);
        return new MoreAppHolder(v);
    }

    class MoreAppHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public MoreAppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_moreapp);
            name = itemView.findViewById(R.id.tvappName);
        }


        public void bindClickListener(final int i, final MoreAppAdapter.OnMoreAppClickListener listener) {
            itemView.setOnClickListener(new MoreAppClickListener(this,listener,i));
        }

    }

}
