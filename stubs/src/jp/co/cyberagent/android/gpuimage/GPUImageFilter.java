// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage), not the real library: filters
// run on the CPU instead of OpenGL. The base filter, like the real one, leaves the image as it is.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /** Renders the filter over source into a new ARGB_8888 bitmap. */
    Bitmap apply(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }
}
