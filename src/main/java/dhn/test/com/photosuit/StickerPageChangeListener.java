/*
 * Reacts to page changes in the sticker category pager. Every selection stores its position in the
 * static CategoryPagerAdapter.count. On the "More" category it turns on download mode, finds that
 * page's view, shows the more-download panel, starts a size task when online and wires up the
 * download button. Any other category only makes the ad container visible.
 */
package dhn.test.com.photosuit;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dhn.photo.suit.men.shirts.R;

import app.adapters.CategoryPagerAdapter;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

class StickerPageChangeListener implements ViewPager.OnPageChangeListener
{
    final StickerActivity activity;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // Called with the newly selected page
    @Override
    public void onPageSelected(int position) {
        Logger.log("StickerActivity", "onPageSelected: " + position);
        CategoryPagerAdapter.count = position;


        // categoryNames must have an entry for every page position, or get throws.
        if (activity.categoryNames.get(position).equals("More")) {


            // downloadMode is set to true only here, and selecting another page does not reset it.
            StickerActivity.downloadMode = true;
            Logger.log("StickerActivity", "onPageSelected: More :: ");
            // Pages are found by tag, so position 3 looks for "View3"; if a page is missing that
            // tag, page is null and the lookups below throw.
            View page = activity.viewPager.findViewWithTag("View" + position);



            ImageView downloadButton = page.findViewById(R.id.tv1);
            LinearLayout lnMoreDownload = page.findViewById(R.id.lnmoreDownload);

            activity.sizeText = page.findViewById(R.id.tvfilesize);



            lnMoreDownload.setVisibility(View.VISIBLE);

            Logger.log("StickerActivity", "onPageSelected: ------- ");
            // When offline, no size task starts, so the file-size text keeps whatever it showed
            // before.
            if (AppUtils.isNetworkAvailable(activity.getHostActivity())) {
                activity.sizeTask = activity.new StickerSizeTask();
                activity.sizeTask.execute();
            }

            // A new listener is attached every time this page is selected, replacing the previous
            // one.
            downloadButton.setOnClickListener(new MoreDownloadClickListener(this));

        } else {
            activity.adContainer.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    StickerPageChangeListener(StickerActivity stickerActivity) {
        this.activity=stickerActivity;
    }
}
