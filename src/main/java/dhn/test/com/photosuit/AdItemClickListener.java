/*
 * Opens the link of the tapped moreAppList entry through AdConfig, using the host activity.
 */
package dhn.test.com.photosuit;

import app.adapters.MoreAppAdapter;
import dhn.test.android.util.AdConfig;

class AdItemClickListener implements MoreAppAdapter.OnMoreAppClickListener {
    final MainActivity activity;

    AdItemClickListener(MainActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onItemClick(int position) {
        // position must be a valid moreAppList index.
        AdConfig.openAppLink(activity.getHostActivity(), activity.moreAppList.get(position).link);
    }
}
