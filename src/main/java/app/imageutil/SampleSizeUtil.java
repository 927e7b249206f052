package app.imageutil;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class SampleSizeUtil {

    /**
     * Square limit, set once when the class loads and shared by every calculation below.
     */
    private static ImageSize maxSize;

    static {
        // Java zero-fills the array, so if the query writes nothing the floor of 2048 below still
        // applies.
        int[] maxTextureSize = new int[1];
        // Get max texture size supported by the device
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        // The maximum bitmap size is at least 2048 px
        int maxBitmapSize = Math.max(maxTextureSize[0], 2048);
        maxSize = new ImageSize(maxBitmapSize, maxBitmapSize);
    }

    /**
     * Increases the sample size until the sampled image fits the maximum bitmap size.
     */
    private static int computeSampleSize(int imageWidth, int imageHeight, int sampleSize, boolean isPowerOfTwo) {
        int maxWidth = maxSize.getWidth();
        int maxHeight = maxSize.getHeight();
        // Precondition: sampleSize >= 1, or the division throws. Example with a 2048 limit and a
        // 5000x3000 image starting at 1: power of two goes 1, 2, 4 (5000/4 = 1250 fits); otherwise
        // it goes 1, 2, 3 (5000/3 = 1666 fits).
        while ((imageWidth / sampleSize > maxWidth) || (imageHeight / sampleSize > maxHeight)) {
            if (isPowerOfTwo) {
                sampleSize *= 2;
            } else {
                sampleSize++;
            }
        }
        return sampleSize;
    }

    /**
     * Computes the minimal sample size so that the image fits the maximum bitmap size.
     */
    public static int getMinSampleSize(ImageSize imageSize) {
        int imageWidth = imageSize.getWidth();
        int imageHeight = imageSize.getHeight();

        int maxWidth = maxSize.getWidth();
        int maxHeight = maxSize.getHeight();

        // Example with a 2048 limit: 5000x3000 gives max(ceil(2.44), ceil(1.46)) = 3. The result
        // is not rounded to a power of two, and a zero-sized image gives 0.
        return Math.max((int) Math.ceil((float) imageWidth / maxWidth), (int) Math.ceil((float) imageHeight / maxHeight));
    }

    /**
     * Computes the sample size for decoding an image of <b>sourceSize</b> to <b>targetSize</b>.<br />
     * The result is at least 1 and keeps the sampled image within the maximum bitmap size.
     */
    public static int calculateSampleSize(ImageSize sourceSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2Scale) {
        int width = sourceSize.getWidth();
        int height = sourceSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        int scaleDown;
        switch (scaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    int halfWidth = width / 2;
                    int halfHeight = height / 2;
                    scaleDown = 1;
                    // Doubles until both halved sides fit, so each sampled side stays at most
                    // twice its target. Example, 4000x3000 into 500x500: half 2000x1500 gives 1,
                    // 2, 4, and the result is 1000x750.
                    while ((halfWidth / scaleDown > targetWidth) || (halfHeight / scaleDown > targetHeight)) {
                        scaleDown *= 2;
                    }
                } else {
                    // Integer division: a zero target dimension throws, and a source smaller than
                    // its target gives 0, which is raised to 1 below.
                    scaleDown = Math.max(width / targetWidth, height / targetHeight);
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    int halfWidth = width / 2;
                    int halfHeight = height / 2;
                    scaleDown = 1;
                    // Stops as soon as either halved side fits, so the sampled image still covers
                    // the target. For 4000x3000 into 500x500 this also gives 4.
                    while ((halfWidth / scaleDown > targetWidth) && (halfHeight / scaleDown > targetHeight)) {
                        scaleDown *= 2;
                    }
                } else {
                    // Example: 4000x3000 into 500x500 gives min(8, 6) = 6.
                    scaleDown = Math.min(width / targetWidth, height / targetHeight);
                }
                break;
            default:
                // Other scale types get no reduction toward the target; only the maximum bitmap
                // size limits them.
                scaleDown = 1;
                break;
        }

        if (scaleDown < 1) {
            scaleDown = 1;
        }
        // Raised further if the sampled image would still exceed the maximum bitmap size.
        scaleDown = computeSampleSize(width, height, scaleDown, powerOf2Scale);

        return scaleDown;
    }

    /**
     * Computes the factor by which <b>imageSize</b> is scaled to fit <b>targetSize</b> for the given scale type.
     *
     * @param imageSize  Image size which can be resized.
     * @param targetSize Target size which can be used for resize.
     * @param scaleType  {@link ViewScaleType} which will be used for resize calculation.
     * @return Computed scale factor, or 1 if the image is not resized.
     */
    public static float getScaleFactor(ImageSize imageSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2Scale) {
        int sourceWidth = imageSize.getWidth();
        int sourceHeight = imageSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        final float widthScale = (float) sourceWidth / targetWidth;
        final float heightScale = (float) sourceHeight / targetHeight;

        final int sourceRelativeWidth, sourceRelativeHeight;
        // FIT_INSIDE matches the relatively wider side to the target, and CROP matches the
        // relatively narrower one. Example: 1000x500 into 200x200 with FIT_INSIDE gives scales 5
        // and 2.5, so the image becomes 200x100 and the factor is 0.2.
        if (scaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale ||
                scaleType == ViewScaleType.CROP && widthScale < heightScale) {
            sourceRelativeWidth = targetWidth;
            sourceRelativeHeight = (int) ((float) sourceHeight / widthScale);
        } else {
            sourceRelativeWidth = (int) ((float) sourceWidth / heightScale);
            sourceRelativeHeight = targetHeight;
        }

        // Without powerOf2Scale only a downscale returns a factor. With it, any change in both
        // sides returns one, including a factor above 1.
        if ((!powerOf2Scale && sourceRelativeWidth < sourceWidth && sourceRelativeHeight < sourceHeight) || // downscale
                (powerOf2Scale && sourceRelativeWidth != sourceWidth && sourceRelativeHeight != sourceHeight)) {
            return (float) sourceRelativeWidth / sourceWidth;
        }

        return 1;
    }

    /**
     * Each view dimension that is zero or negative falls back, on its own, to the matching one in
     * targetSize.
     */
    public static ImageSize getTargetSize(ImageAware imageAware, ImageSize targetSize){
        int width = imageAware.getWidth();
        if (width <= 0) {
            width = targetSize.getWidth();
        }
        int height = imageAware.getHeight();
        if (height <= 0) {
            height = targetSize.getHeight();
        }
        return new ImageSize(width, height);
    }


}
