package dhn.test.android.ninepatch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Nine-patch drawables from plain bitmaps.
 */
public class NinePatchUtils {

    /**
     * Uses the bitmap's own nine-patch chunk when it has one; otherwise the whole bitmap is one
     * stretchable patch with no padding.
     */
    public static NinePatchDrawable createNinePatch(Resources res, Bitmap bitmap) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
            // Res_png_9patch: flag, 2 x-divs, 2 y-divs, 1 colour, offsets and padding, then the
            // divs and one NO_COLOR (1) region.
            ByteBuffer buffer = ByteBuffer.allocate(52).order(ByteOrder.nativeOrder());
            buffer.put((byte) 1).put((byte) 2).put((byte) 2).put((byte) 1);
            buffer.putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0);
            buffer.putInt(0).putInt(bitmap.getWidth()).putInt(0).putInt(bitmap.getHeight());
            buffer.putInt(1);
            chunk = buffer.array();
        }
        return new NinePatchDrawable(res, bitmap, chunk, new Rect(), null);
    }
}
