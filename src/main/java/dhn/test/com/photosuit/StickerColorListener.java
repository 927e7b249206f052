/*
 * Handles a tap on a colour item: moves the selection mark from the old item to the tapped one,
 * stores the new index, then recolours the sticker drawable from the item's colour string and puts
 * it back in the sticker view.
 */
package dhn.test.com.photosuit;

import android.graphics.Color;

import app.adapters.ColorItemAdapter;

class StickerColorListener implements ColorItemAdapter.OnColorClickListener {
	final StickerEditActivity activity;

	StickerColorListener(StickerEditActivity stickerEditActivity) {
		activity = stickerEditActivity;
	}

	@Override
	public void onColorClick(int position) {
		// defaultColorIndex must point to a valid item before the first tap. Tapping the item that
		// is already selected clears it and then marks it again.
		activity.colorItems.get(activity.defaultColorIndex).selected = false;
		activity.colorAdapter.notifyItemChanged(activity.defaultColorIndex);
		activity.colorItems.get(position).selected = true;
		activity.colorAdapter.notifyItemChanged(position);
		activity.defaultColorIndex = position;
		activity.stickerDrawable.setColor(Color.parseColor(activity.colorItems.get(position).colorCode));
		activity.stickerView.replaceSticker(activity.stickerDrawable);
		activity.stickerView.invalidate();
	}
}
