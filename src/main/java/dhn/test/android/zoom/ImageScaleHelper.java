package dhn.test.android.zoom;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch zoom on an ImageView: a pinch scales the image about the fingers (1x to 4x, by the
 * view's image matrix); back at 1x the view returns to its scale type.
 */
public class ImageScaleHelper extends ScaleGestureDetector.SimpleOnScaleGestureListener
        implements View.OnTouchListener {

    private final ImageView imageView;
    private final ScaleGestureDetector detector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private float scale = 1f;

    public ImageScaleHelper(ImageView imageView) {
        this.imageView = imageView;
        this.detector = new ScaleGestureDetector(imageView.getContext(), this);
        imageView.setOnTouchListener(this);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        scale = 1f;
        imageView.setScaleType(scaleType);
    }

    /** Back to the scale type's fit, as for a newly shown picture. */
    public void resetZoom() {
        setScaleType(scaleType);
    }

    /** Lays the picture out again at the current zoom. */
    public void updateZoom() {
        imageView.requestLayout();
    }

    /** A newly shown picture: the plain fit. */
    public void update() {
        resetZoom();
        updateZoom();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector d) {
        float factor = Math.max(1f, Math.min(4f, scale * d.getScaleFactor())) / scale;
        if (scale == 1f && factor != 1f) {
            // Start from the matrix the scale type gives, so the image does not jump.
            Matrix start = new Matrix(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageMatrix(start);
        }
        scale *= factor;
        if (scale <= 1f) {
            setScaleType(scaleType);
        } else {
            Matrix matrix = new Matrix(imageView.getImageMatrix());
            matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
            imageView.setImageMatrix(matrix);
        }
        return true;
    }
}
