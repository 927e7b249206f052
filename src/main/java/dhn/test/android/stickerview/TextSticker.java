/*
 * Sizes the sticker from its drawable's intrinsic dimensions and lays text out inside textBounds,
 * which starts as the whole drawable. resizeText measures the text at decreasing sizes until it
 * fits the bounds' height, ellipsizes it when even minTextSize is too tall, and stores the
 * resulting layout. draw then paints the background and that layout under the sticker's matrix.
 * Color, alpha, shadow and typeface go straight to the shared textPaint. Text, size, spacing and
 * alignment changes need another resizeText before they are laid out.
 */
package dhn.test.android.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

import com.dhn.photo.suit.men.shirts.R;

/**
 * Draws text over a drawable background, shrinking and ellipsizing the text to fit.
 */
public class TextSticker extends Sticker {
    /**
     * Text is kept in a TextView but drawn through staticLayout, which only resizeText builds.
     * Until it has, draw shows the background alone.
     */
    private final Context context;
    private final TextPaint textPaint;
    private final Rect textBounds;
    private final Rect drawableBounds;
    private TextView textView;
    private Drawable drawable;
    private StaticLayout staticLayout;
    private Layout.Alignment alignment;
    private int maxLines;
    private boolean autoResize;

    private float lineSpacingMultiplier;
    private float lineSpacingExtra;
    private float textSize;
    private float minTextSize;

    public TextSticker(Context context) {
        this(context, null);
    }

    public TextSticker(Context context, Drawable drawable) {
        autoResize = true;
        maxLines = 30;
        this.lineSpacingMultiplier = 1.0f;
        this.lineSpacingExtra = 0.0f;
        this.context = context;
        this.textView = new TextView(this.context);
        this.drawable = drawable;

        // Falls back to a transparent background so getWidth and getHeight have a drawable to
        // read; the bounds below read those sizes, so they must be created after this.
        if (this.drawable == null) {
            this.drawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        }

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        drawableBounds = new Rect(0, 0, getWidth(), getHeight());
        textBounds = new Rect(0, 0, getWidth(), getHeight());
        minTextSize = spToPx(6);
        textSize = spToPx(32);
        alignment = Layout.Alignment.ALIGN_CENTER;
        textPaint.setTextSize(textSize);
    }

    private float spToPx(float sp) {
        // scaledDensity includes the user's font scale; at 2.0, 32 sp becomes 64 px.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    protected int measureTextHeight(CharSequence src, int textWidth, float textSize) {
        // Leaves textPaint at the measured size as a side effect; resizeText sets the final size
        // afterwards.
        textPaint.setTextSize(textSize);
        StaticLayout staticLayout = new StaticLayout(src, this.textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
        return staticLayout.getHeight();
    }

    public TextSticker setTextSize(float size) {
        // Input is in sp; the stored textSize is the paint's pixel value, the starting point for
        // resizeText.
        textPaint.setTextSize(spToPx(size));
        textSize = textPaint.getTextSize();
        return this;
    }

    /**
     * Extra space in pixels added to each line; used from the next resizeText.
     */
    public TextSticker setLineSpacing(float add) {
        lineSpacingExtra = add;
        return this;
    }

    public TextSticker setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        return this;
    }

    public TextSticker setShadow(int radius, int x, int y, int color) {
        textPaint.setShadowLayer(radius, x, y, color);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Bounds follow the new drawable's intrinsic size; a null drawable fails here because
        // getWidth reads it.
        drawableBounds.set(0, 0, getWidth(), getHeight());
        textBounds.set(0, 0, getWidth(), getHeight());
        return this;
    }

    public TextSticker setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public TextSticker setText(String text) {
        // Null is ignored and keeps the current text; the layout is only rebuilt by resizeText.
        if (text != null) {
            textView.setText(text);
        }
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        Matrix matrix = getMatrix();
        canvas.save();
        // Both passes concat the same matrix, so background and text share the sticker's
        // transform.
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(drawableBounds);
            drawable.draw(canvas);
        }

        canvas.restore();
        if (staticLayout == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        // Centres the layout vertically with integer halves: a 200 px sticker and a 90 px layout
        // give an offset of 100 - 45 = 55. Narrower textBounds also shift by their left and top.
        if (textBounds.width() == getWidth()) {
            canvas.translate(0, getHeight() / 2 - staticLayout.getHeight() / 2);
        } else {
            canvas.translate(textBounds.left, textBounds.top + textBounds.height() / 2 - staticLayout.getHeight() / 2);
        }

        staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public TextSticker setMinTextSize(float minTextSize) {
        this.minTextSize = spToPx(minTextSize);
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setShader(null);
        textPaint.setColor(color);
        return this;
    }

    @Override
    public int getHeight() {
        // Drawable reports -1 when it has no intrinsic size, which makes textBounds empty, so
        // resizeText lays nothing out.
        return this.drawable.getIntrinsicHeight();
    }

    @Override
    public int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    public String getText() {
        return textView.getText().toString();
    }

    public Typeface getTypeface() {
        textPaint.getTypeface();
        return textPaint.getTypeface();
    }

    public TextSticker resizeText() {
        // Empty text or non-positive bounds leave the previous layout untouched.
        int maxHeight = this.textBounds.height();
        int maxWidth = this.textBounds.width();
        CharSequence text = this.getText();

        if (text != null && text.length() > 0 && maxHeight > 0 && maxWidth > 0) {
            float targetTextSize = textSize;
            if (targetTextSize <= 0) {
                return this;
            }

            int textHeight = this.measureTextHeight(text, maxWidth, targetTextSize);

            // Shrinks in 2 px steps clamped to the floor: starting at 64 px with a 12 px floor it
            // tries 62, 60 and so on down to 12, stopping at the first size whose height fits.
            while (textHeight > maxHeight && targetTextSize > minTextSize) {
                targetTextSize = Math.max(targetTextSize - 2, minTextSize);
                textHeight = this.measureTextHeight(text, maxWidth, targetTextSize);
            }


            // Still too tall at the floor, so the text is cut after the line before the one at
            // maxHeight and an ellipsis is appended.
            if (targetTextSize == minTextSize && textHeight > maxHeight) {
                // A copy of the paint keeps this measuring off the shared textPaint.
                TextPaint textPaint = new TextPaint(this.textPaint);
                textPaint.setTextSize(targetTextSize);
                StaticLayout staticLayout = new StaticLayout(text, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
                if (staticLayout.getLineCount() > 0) {
                    int lastLine;
                    lastLine = staticLayout.getLineForVertical(maxHeight) - 1;

                    if (lastLine >= 0) {
                        int start = staticLayout.getLineStart(lastLine);
                        int end = staticLayout.getLineEnd(lastLine);
                        float lineWidth = staticLayout.getLineWidth(lastLine);
                        float ellipseWidth = textPaint.measureText("\u2026");

                        // Moves end back one character per pass and re-measures the line until
                        // that width plus the ellipsis fits in maxWidth.
                        while (maxWidth < lineWidth + ellipseWidth) {
                            lineWidth = textPaint.measureText(text.subSequence(start, --end + 1).toString());
                        }

                        // setText replaces the TextView's text, so the ellipsized string is what
                        // the final layout below reads and what getText returns afterwards.
                        this.setText(text.subSequence(0, end) + "\u2026");
                    }
                }
            }

            this.textPaint.setTextSize(targetTextSize);
            // Built from the TextView's current text with the chosen alignment; this is the only
            // place the drawn layout is assigned.
            this.staticLayout = new StaticLayout(this.textView.getText(), this.textPaint, textBounds.width(), alignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
            return this;
        } else {
            return this;
        }
    }
}
