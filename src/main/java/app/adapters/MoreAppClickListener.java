/*
 * Click handler set on each MoreAppAdapter row; it keeps the row's bound position and passes it to
 * the OnMoreAppClickListener given at bind time, and does nothing when that listener is null.
 */
package app.adapters;

import android.view.View;

// From class: app.adapters.MoreAppAdapter
class MoreAppClickListener implements View.OnClickListener {
    final MoreAppAdapter.MoreAppHolder holder;
    final MoreAppAdapter.OnMoreAppClickListener listener;
    final int position;

    MoreAppClickListener(MoreAppAdapter.MoreAppHolder moreAppHolder, MoreAppAdapter.OnMoreAppClickListener onMoreAppClickListener, int position) {
        this.holder = moreAppHolder;
        this.listener = onMoreAppClickListener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.onItemClick(this.position);
        }
    }
}
