package dhn.test.com.wallpaper;

import android.support.v7.widget.GridLayoutManager;

/**
 * When getItemViewType returns non-zero, the position spans getSpanCount() columns; other positions
 * take one.
 */
class IdeasSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final IdeasActivity activity;

    IdeasSpanSizeLookup(IdeasActivity activity){
        this.activity = activity;

    }

    @Override
    public int getSpanSize(int position) {
       final boolean isProgressRow = activity.adapter.getItemViewType(position) != activity.adapter.itemViewType;
        return isProgressRow ? activity.layoutManager.getSpanCount() : 1;
    }
}
