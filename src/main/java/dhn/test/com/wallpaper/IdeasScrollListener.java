/*
 * Requests the next page from the ideas screen when the user scrolls down to the bottom of the
 * nested scroll view while the grid's last item is in view.
 */
package dhn.test.com.wallpaper;

import android.support.v4.widget.NestedScrollView;

import dhn.test.android.util.Logger;

class IdeasScrollListener implements NestedScrollView.OnScrollChangeListener {
    final IdeasActivity activity;

    IdeasScrollListener(IdeasActivity activity){

        this.activity = activity;

    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


        // The scroll view's last child is measured as the content; with no child, nothing is
        // checked.
        if (v.getChildAt(v.getChildCount() - 1) != null) {
            // The bottom is reached when scrollY meets the content height minus the view height,
            // e.g. 2400 - 1800 = 600. The scrollY > oldScrollY test ignores upward or still moves
            // at that point.
            if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() &&
                    scrollY > oldScrollY) {
                Logger.debug(activity.tag, "scrolled22==>");

                int visibleItemCount =activity.layoutManager.getChildCount();
                int totalItemCount =activity.layoutManager.getItemCount();
                int pastVisiblesItems =activity.layoutManager.findFirstVisibleItemPosition();

                Logger.debug(activity.tag, "user_scroll__" + activity.isLoading + "_visible_" + visibleItemCount + "_past_visible_" + pastVisiblesItems);


                // The next load starts at totalItemCount - 1 and is skipped while a page is on its
                // way or once loadedAll is set.
                if (visibleItemCount + pastVisiblesItems == totalItemCount) {
                    if(!activity.isLoading && !activity.loadedAll) activity.loadPage(totalItemCount - 1);

                } else {
                    Logger.debug(activity.tag, "loadMorePhotos==>else");
                }

            }
        }

    }
}
