/*
 * Click handler kept by StickerActivity. It only logs the click under the StickerActivity tag and
 * changes no state.
 */
package dhn.test.com.photosuit;

import android.view.View;

import dhn.test.android.util.Logger;

class StickerClickListener implements View.OnClickListener
{
    final StickerActivity activity;
    StickerClickListener(StickerActivity stickerActivity) {
        this.activity=stickerActivity;
    }

    @Override
    public void onClick(View v) {
        Logger.log("StickerActivity", "onClick: ");
    }
}
