/*
 * Handles a click on the download button of the "More" sticker page. It reaches StickerActivity
 * through the page-change listener and calls downloadSticker.
 */
package dhn.test.com.photosuit;

import android.view.View;

class MoreDownloadClickListener implements View.OnClickListener
{
    final StickerPageChangeListener pageHolder;
    MoreDownloadClickListener(StickerPageChangeListener stickerPageChangeListener) {
        this.pageHolder=stickerPageChangeListener;
    }

    @Override
    public void onClick(View v) {
        pageHolder.activity.downloadSticker();
    }
}
