/*
 * Pager callback for the sticker screen that holds the StickerActivity reference and overrides no
 * methods here.
 */
package dhn.test.com.photosuit;

import app.adapters.CategoryPagerAdapter;

class StickerTabListener implements CategoryPagerAdapter.PagerCallback
{
    final StickerActivity activity;
    StickerTabListener(StickerActivity sticker) {
        this.activity=sticker;
    }
}
