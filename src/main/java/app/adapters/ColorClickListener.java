package app.adapters;

import android.view.View;

// From class: app.adapters.ColorAdapter2
class ColorClickListener implements View.OnClickListener {
    final ColorAdapter2.ColorHolder holder;
    final ColorAdapter2.OnColorClickListener listener;
    final int position;

    /**
     * The holder is kept, but the click only forwards the position.
     */
    ColorClickListener(ColorAdapter2.ColorHolder colorHolder, ColorAdapter2.OnColorClickListener onColorClickListener, int i) {
        this.holder = colorHolder;
        this.listener = onColorClickListener;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // If no listener is set, the click is ignored.
        if (this.listener != null) {
            this.listener.onColorClick(this.position);
        }
    }
}
