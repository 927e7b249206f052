package dhn.test.com.photosuit;

import app.adapters.FrameAdapter;
import dhn.test.android.data.ValueFlag;

/**
 * This is the selection listener for the filter list
 * it marks the chosen item and applies its filter to the image
 **/
class StickerSelectListener
        implements FrameAdapter.FrameSelectListener {
    final DashActivity activity;

    StickerSelectListener(DashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        activity.saveRotationState();
        activity.rotateAd();
        // Marks the chosen filter item: all are cleared, then the clicked one is enabled.
        for (int i = 0; i < activity.filterItems.size(); i++) {
            ((ValueFlag) activity.filterItems.get(i)).enabled = false;
        }
        ((ValueFlag) activity.filterItems.get(position)).enabled = true;
        activity.effectAdapter.setFrames(activity.filterItems);
        activity.isModified = true;
        // The filter runs in a background task. The undo flag is set as soon as it starts, before
        // the result is applied.
        activity.new LookupFilterTask(position).execute();
        activity.isUndoPending = true;
    }
}
