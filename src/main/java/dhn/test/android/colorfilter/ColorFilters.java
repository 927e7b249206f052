/*
 * Builds Android ColorMatrix effects for brightness, RGB offset, tint, hue and saturation. Each
 * apply method takes a caller-owned ColorMatrix. Every apply method except applyTint
 * post-concatenates its own matrix, so effects run in the order they are applied, while applyTint
 * overwrites the whole matrix. The filter factories start from an identity matrix, apply one
 * effect and wrap the result in a ColorMatrixColorFilter. Where an apply method checks for a zero
 * amount, zero returns early and leaves the matrix as it was.
 */
package dhn.test.android.colorfilter;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.Log;

public class ColorFilters {

    private static double [] levels = new double[]{0.0,0.01,0.02,0.04,0.05,0.06, 0.07,0.08,0.1,0.11,0.12,0.14,0.15,0.16, 0.17,0.18,0.2,0.21,0.22,0.24,0.25,0.27,0.28,0.3, 0.32,0.34,0.36,0.38,0.4,0.42,0.44,0.46,0.48,0.5, 0.53,0.56,0.59,0.62,0.65,0.68,0.71,0.74,0.77,0.8, 0.83,0.86,0.89,0.92,0.95,0.98,1.0,1.06,1.12,1.18, 1.24,1.3,1.36,1.42,1.48,1.54,1.6,1.66,1.72,1.78, 1.84,1.9,1.96,2.0,2.12,2.25,2.37,2.5,2.62,2.75, 2.87,3.0,3.2,3.4,3.6,3.8,4.0,4.3,4.7,4.9,5.0,5.5,6.0, 6.5,6.8,7.0,7.3,7.5,7.8,8.0,8.4,8.7,9.0,9.4,9.6,9.8,10.0};

    // Limits a value to the interval [-max, +max]
    protected static float clamp(float offset, float max){
        // With max 100, an offset of 150 gives 100, -150 gives -100, and 42 is kept as is.
        return Math.min(max, Math.max(-max, offset));
    }

    /**
     * A brightness of 0 returns early, so the filter wraps the identity matrix and changes
     * nothing.
     */
    public static ColorFilter brightnessFilter(float brightness){
        ColorMatrix colorMatrix = new ColorMatrix();
        applyBrightness(colorMatrix, brightness);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    public static ColorFilter offsetFilter(int offset){
        ColorMatrix colorMatrix = new ColorMatrix();
        applyOffset(colorMatrix, offset);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    public static void applyOffset(ColorMatrix matrix, float offset){
        // Clamped to [-100, 100], so an offset of 250 acts as 100.
        offset = clamp(offset, 100);
        if(offset == 0){
            return;
        }
        // The offset sits in the fifth column in 0-255 color units and is added to red, green and
        // blue but not alpha; an offset of 30 lightens each of those channels by 30.
        float mat[] = new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0,
                0, 0, 0, 0, 1
        };
        // postConcat makes this shift run after whatever the matrix already does.
        matrix.postConcat(new ColorMatrix(mat));
    }

    public static void applyTint(ColorMatrix cmat, int value)
    {
        // Values below 255 feed red and values above 255 feed blue, while 255 itself gives the
        // identity. Both terms sit in the fourth column, so they scale with the pixel's alpha: 155
        // adds alpha*100/255 to red, and 300 adds alpha*45/255 to blue.
        int inc = value < 255 ? 255 - value : 0;
        int dec = value < 255 ? 0 : value - 255;

        // set replaces the matrix, so any effect applied to cmat before the tint is discarded.
        cmat.set(new float[]
                { 1f, 0f, 0f, (float)inc/(float)255, 0f,
                        0f, 1f, 0f, 0f, 0f,
                        0f, 0f, 1f, (float)dec/(float)255, 0f,
                        0f, 0f, 0f, 1f, 0f,
                        0f, 0f, 0f, 0f, 1f});
    }

    public static ColorFilter tintFilter(int tint){
        ColorMatrix colorMatrix = new ColorMatrix();
        applyTint(colorMatrix, tint);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    public static void applyBrightness(ColorMatrix cmat, float value) {
        Log.v("asd", "value: "+value);
        // 0 is no change and returns early. Otherwise the input is shifted by 100, so
        // scale = (value+100)/100: 50 gives 1.5 and -100 gives 0.
        if (value == 0) {
            return;
        }
        value = value + 100f;
        Log.v("asd", "value: "+value);
        float scale = value / 100f;

        // Alpha keeps a factor of 1, so only red, green and blue are scaled.
        float[] mat = new float[]{
                scale, 0f, 0f, 0f, 0f,
                0f, scale, 0f, 0f, 0f,
                0f, 0f, scale, 0f, 0f,
                0f, 0f, 0f, 1f, 0f};

        cmat.postConcat(new ColorMatrix(mat));
    }

    public static ColorFilter hueFilter(float hue){
        ColorMatrix colorMatrix = new ColorMatrix();
        applyHue(colorMatrix, hue);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    public static ColorFilter saturationFilter(int saturation){
        ColorMatrix colorMatrix = new ColorMatrix();
        applySaturation(colorMatrix, saturation);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    // Rotates the hue by the given angle in degrees, keeping luminance
    public static void applyHue(ColorMatrix matrix, float value){
        // Java's remainder keeps the sign, so -90 stays -90 and becomes -pi/2, and 450 becomes
        // pi/2. An angle of 360 becomes 0 and returns early.
        value =value % 360f * (float)Math.PI / 180;

        if (value == 0){
            return;
        }

        float cosVal = (float) Math.cos(value);
        float sinVal = (float) Math.sin(value);

        float LumR = 0.213f;
        float LumG = 0.715f;
        float LumB = 0.072f;

        // With angle 0 (cos 1, sin 0) this is the identity matrix. The luminance weights sum to 1,
        // and in each row the cosine terms and the sine terms cancel across the columns, so every
        // row sums to 1 and grays stay unchanged at any angle.
        float mat[] = new float[]{
                (float) (LumR + cosVal * (1-LumR) + sinVal * (-LumR)), (float) (LumG + cosVal  * (-LumG) + sinVal  * (-LumG)), (float) (LumB + cosVal  * (-LumB) + sinVal  * (1-LumB)), 0f, 0,
                (float) (LumR + cosVal * (-LumR) + sinVal * (0.143f)), (float) (LumG + cosVal  * (1-LumG) + sinVal * (0.140f)), (float) (LumB + cosVal  * (-LumB) + sinVal * (-0.283f)), 0f, 0,
                (float) (LumR + cosVal * (-LumR) + sinVal * (-(1-LumR))), (float) (LumG + cosVal  * (-LumG) + sinVal  * (LumG)), (float) (LumB + cosVal  * (1-LumB) + sinVal  * (LumB)),0f, 0,
                0, 0, 0, 1f, 0,
                0, 0, 0, 0, 1f};
        matrix.postConcat(new ColorMatrix(mat));
    }

    public static void applySaturation(ColorMatrix matrix, float value){
        value = clamp(value, 100);
        if (value == 0)
        {
            return;
        }

        // Positive values are tripled before scaling: 50 gives s = 2.5 and 100 gives s = 4. A
        // value of -100 gives s = 0, which leaves each row equal to the luminance weights,
        // producing a grayscale image.
        float x = value > 0 ? value * 3f : value;
        float s = x / 100f + 1;
        float sval = 1 - s;
        // These weights sum to 1, so each row sums to 1 and grays stay put for any s. An s of 1
        // gives the identity matrix.
        float atRed = 0.3086f * sval;
        float atGreen = 0.6094f * sval;
        float atBlue = 0.0820f * sval;
        float[] mat = new float[]{
                atRed + s, atGreen, atBlue, 0, 0,
                atRed, atGreen + s, atBlue, 0, 0,
                atRed, atGreen, atBlue + s, 0, 0,
                0, 0, 0, 1f, 0,
                0, 0, 0, 0, 1};
        matrix.postConcat(new ColorMatrix(mat));
    }
}
