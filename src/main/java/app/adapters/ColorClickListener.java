/*
 * Click handler that ColorItemAdapter attaches to each color row; it keeps the row's bound
 * position and reports it to the adapter's OnColorClickListener, and does nothing when that
 * listener is null.
 */
package app.adapters;

import android.view.View;

// From class: app.adapters.ColorItemAdapter
class ColorClickListener implements View.OnClickListener {
    final ColorItemAdapter.ColorHolder holder;
    final ColorItemAdapter.OnColorClickListener listener;
    final int position;

    ColorClickListener(ColorItemAdapter.ColorHolder colorHolder, ColorItemAdapter.OnColorClickListener onColorClickListener, int position) {
        this.holder = colorHolder;
        this.listener = onColorClickListener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.onColorClick(this.position);
        }
    }
}
