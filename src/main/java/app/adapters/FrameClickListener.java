/*
 * Click handler for one frame row: it keeps the position fixed at bind time and, on click, passes
 * it to the select listener when one was set.
 */
package app.adapters;

import android.view.View;

class FrameClickListener implements View.OnClickListener {
    final FrameAdapter.FrameViewHolder holder;
    final FrameAdapter.FrameSelectListener listener;
    final int position;

    FrameClickListener(FrameAdapter.FrameViewHolder pFrameViewHolder, FrameAdapter.FrameSelectListener pFrameSelectListener, int pPosition) {
        holder = pFrameViewHolder;
        listener = pFrameSelectListener;
        position = pPosition;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onSelect(position);
        }
    }
}
