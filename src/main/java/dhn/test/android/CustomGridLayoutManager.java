package dhn.test.android;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that leaves scrolling to the NestedScrollView around it, so the list lays out all its
 * rows and the scroll view's bottom tells when to load more.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
