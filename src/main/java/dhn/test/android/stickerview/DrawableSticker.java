/*
 * Draws one drawable as a sticker. The drawable's bounds are fixed once at its intrinsic size, and
 * draw() applies the sticker's matrix to the canvas, so all scaling, rotation and placement come
 * from that matrix.
 */
package dhn.test.android.stickerview;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A sticker that draws one drawable at its intrinsic size through the sticker's matrix.
 */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;
    private final Rect realBounds;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // drawable must be assigned first because getWidth and getHeight read its intrinsic size;
        // realBounds is set only here, so a later change in intrinsic size is not picked up.
        realBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    public DrawableSticker setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    /** Tints the picture with the colour, keeping its transparent parts. */
    public DrawableSticker setColor(int color) {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
