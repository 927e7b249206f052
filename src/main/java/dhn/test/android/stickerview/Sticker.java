/*
 * Keeps a sticker's transform matrix and flip flags and derives geometry from them, leaving size,
 * drawing and the drawable to subclasses. Corners come from fillBoundPoints in local coordinates
 * and pass through the matrix via mapPoints. contains then un-rotates them, so a rotated sticker
 * can be hit-tested as an axis-aligned box. The float arrays are scratch buffers that each call
 * using them overwrites.
 */
package dhn.test.android.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Holds the sticker's current matrix and flip state.
 */
public abstract class Sticker {

  /**
   * getMatrixValue refills this on every call, so an earlier read is not kept.
   */
  private final float[] matrixValues = new float[9];
  private final float[] boundPoints = new float[8];
  private final float[] pointBuffer = new float[2];
  private final float[] localBounds = new float[8];
  private final float[] mappedBounds = new float[8];

  private final RectF bounds = new RectF();
  private final Matrix matrix = new Matrix();

  private boolean flipHorizontal;
  private boolean flipVertical;

  public float getAngle() {
    return getAngleFromMatrix(matrix);
  }

  /**
   * Gets the current rotation value from the given matrix.
   */
  public float getAngleFromMatrix(Matrix matrix) {
    // For a pure rotation by θ the matrix holds scaleX = cos θ and skewX = -sin θ, so atan2 yields
    // -θ and the negation gives θ back; a 30° rotation returns 30.
    return (float) Math.toDegrees(-(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X), getMatrixValue(matrix, Matrix.MSCALE_X))));
  }

  public float getMatrixValue(Matrix matrix, int valueIndex) {
    matrix.getValues(matrixValues);
    return matrixValues[valueIndex];
  }

  public Sticker setFlippedHorizontally(boolean flipHorizontal) {
    this.flipHorizontal = flipHorizontal;
    return this;
  }

  /**
   * Return the width value.
   *
   * @return the width value
   */
  public abstract int getWidth();

  /**
   * Return the height value.
   *
   * @return the height value
   */
  public abstract int getHeight();

  /**
   * Draw the image.
   */
  public abstract void draw(Canvas canvas);

  /**
   * Get the drawable object.
   */
  public abstract Drawable getDrawable();

  /**
   * Get current image center point mapping
   */
  public void mapCenter(PointF center, float[] mappedPoints, float[] mappedCenter) {
    // mappedCenter is the source and mappedPoints the destination, so both need at least two
    // slots; center ends up in view coordinates.
    getCenter(center);
    mappedCenter[0] = center.x;
    mappedCenter[1] = center.y;
    mapPoints(mappedPoints, mappedCenter);
    center.set(mappedPoints[0], mappedPoints[1]);
  }

  public void getCenter(PointF center) {
    // Multiplying by 1f avoids integer division: a width of 101 gives 50.5, not 50.
    final float x = getWidth() * 1f / 2;
    final float y = getHeight() * 1f / 2;
    center.set(x, y);
  }

  /**
   * Map points through the sticker's matrix.
   */
  public void mapPoints(float[] dst, float[] src) {
    matrix.mapPoints(dst, src);
  }

  /**
   * Replace the sticker's matrix.
   */
  public Sticker setMatrix(Matrix matrix) {
    // Copies the values, so later changes to the caller's Matrix do not move the sticker.
    this.matrix.set(matrix);
    return this;
  }

  public Sticker setFlippedVertically(boolean flipVertical) {
    this.flipVertical = flipVertical;
    return this;
  }

  /**
   * Judge whether the point lies inside the rotated bounds of the sticker.
   */
  public boolean contains(float[] point) {
    // Rotating both the corners and the point by the negative angle turns the rotated outline into
    // an axis-aligned box, which RectF.contains can test.
    Matrix tempMatrix = new Matrix();
    tempMatrix.setRotate(-getAngle());

    fillBoundPoints(localBounds);
    mapPoints(mappedBounds, localBounds);
    tempMatrix.mapPoints(boundPoints, mappedBounds);
    tempMatrix.mapPoints(pointBuffer, point);

    RectUtil.calculateBounds(bounds, boundPoints);

    return bounds.contains(pointBuffer[0], pointBuffer[1]);
  }

  /**
   * Writes the corners as top-left, top-right, bottom-left, bottom-right of the drawn image. A
   * flip swaps x (0 and width) or y (0 and height), so the order follows the mirrored image. The
   * array needs eight slots.
   */
  public void fillBoundPoints(float[] boundPoints) {
    if (!flipHorizontal) {
      if (!flipVertical) {
        boundPoints[0] = 0;
        boundPoints[1] = 0;
        boundPoints[2] = getWidth();
        boundPoints[3] = 0;
        boundPoints[4] = 0;
        boundPoints[5] = getHeight();
        boundPoints[6] = getWidth();
        boundPoints[7] = getHeight();
      } else {
        boundPoints[0] = 0;
        boundPoints[1] = getHeight();
        boundPoints[2] = getWidth();
        boundPoints[3] = getHeight();
        boundPoints[4] = 0;
        boundPoints[5] = 0;
        boundPoints[6] = getWidth();
        boundPoints[7] = 0;
      }
    } else {
      if (!flipVertical) {
        boundPoints[0] = getWidth();
        boundPoints[1] = 0;
        boundPoints[2] = 0;
        boundPoints[3] = 0;
        boundPoints[4] = getWidth();
        boundPoints[5] = getHeight();
        boundPoints[6] = 0;
        boundPoints[7] = getHeight();
      } else {
        boundPoints[0] = getWidth();
        boundPoints[1] = getHeight();
        boundPoints[2] = 0;
        boundPoints[3] = getHeight();
        boundPoints[4] = getWidth();
        boundPoints[5] = 0;
        boundPoints[6] = 0;
        boundPoints[7] = 0;
      }
    }
  }

  /**
   * Returns the live instance, so changes made to it transform the sticker directly.
   */
  public Matrix getMatrix() {
    return matrix;
  }

  public boolean isFlippedHorizontally() {
    return flipHorizontal;
  }

  public boolean isFlippedVertically() {
    return flipVertical;
  }
}
