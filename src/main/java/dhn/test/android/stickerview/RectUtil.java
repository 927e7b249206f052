package dhn.test.android.stickerview;

import android.graphics.RectF;

/**
 * Calculates the outer frame of a set of points.
 */
class RectUtil {

  /**
   * Calculate the bounding value of the four corners.
   */
  public static void calculateBounds(RectF rect, float[] points) {
    // Any finite point replaces these infinities. With no points, sort() swaps them into an
    // infinite rect.
    rect.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    // Reads values as x,y pairs; a trailing odd value is ignored.
    for (int i = 1; i < points.length; i += 2) {
      float x = points[i - 1];
      float y = points[i];

      // round to one decimal place
      x = Math.round(x * 10) / 10.0f;
      y = Math.round(y * 10) / 10.0f;

      rect.left = Math.min(x, rect.left);
      rect.top = Math.min(y, rect.top);
      rect.right = Math.max(x, rect.right);
      rect.bottom = Math.max(y, rect.bottom);
    }

    rect.sort();
  }

}
