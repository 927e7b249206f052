// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage), not the real library: the
// lookup-table filter done on the CPU the way the real fragment shader does it. The table is
// 512x512, 8x8 tiles of 64x64: blue*63 picks the tile (blending the two nearest tiles), red and
// green the x and y inside it, sampled bilinearly; alpha is kept. Intensity is the real default,
// 1.0 (the app sets none), so the looked-up colour replaces the pixel's.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageLookupFilter extends GPUImageFilter {

    private Bitmap lookup;

    public GPUImageLookupFilter() {
    }

    public void setBitmap(Bitmap bitmap) {
        lookup = bitmap;
    }

    @Override
    Bitmap apply(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int tw = lookup.getWidth();
        int th = lookup.getHeight();
        int[] table = new int[tw * th];
        lookup.getPixels(table, 0, tw, 0, 0, tw, th);
        float[] rgb = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            float r = ((c >> 16) & 0xff) / 255f;
            float g = ((c >> 8) & 0xff) / 255f;
            float blue = (c & 0xff) / 255f * 63f;
            int tile1 = (int) Math.floor(blue);
            int tile2 = (int) Math.ceil(blue);
            float mix = blue - tile1;
            rgb[0] = rgb[1] = rgb[2] = 0f;
            sample(table, tw, th, tile1, r, g, 1f - mix, rgb);
            sample(table, tw, th, tile2, r, g, mix, rgb);
            pixels[i] = (c & 0xff000000) | (channel(rgb[0]) << 16) | (channel(rgb[1]) << 8) | channel(rgb[2]);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Adds weight times the table's colour at (r, g) inside the tile, in 0..255 per channel. */
    private static void sample(int[] table, int tw, int th, int tile, float r, float g, float weight, float[] rgb) {
        // Texture coordinates as in the shader, then a bilinear fetch clamped to the edges.
        float u = (tile % 8) * 0.125f + 0.5f / 512f + (0.125f - 1f / 512f) * r;
        float v = (tile / 8) * 0.125f + 0.5f / 512f + (0.125f - 1f / 512f) * g;
        float x = u * tw - 0.5f;
        float y = v * th - 0.5f;
        int x0 = (int) Math.floor(x);
        int y0 = (int) Math.floor(y);
        float fx = x - x0;
        float fy = y - y0;
        int xa = clamp(x0, tw);
        int xb = clamp(x0 + 1, tw);
        int ya = clamp(y0, th);
        int yb = clamp(y0 + 1, th);
        add(table[ya * tw + xa], weight * (1f - fx) * (1f - fy), rgb);
        add(table[ya * tw + xb], weight * fx * (1f - fy), rgb);
        add(table[yb * tw + xa], weight * (1f - fx) * fy, rgb);
        add(table[yb * tw + xb], weight * fx * fy, rgb);
    }

    private static void add(int color, float weight, float[] rgb) {
        rgb[0] += ((color >> 16) & 0xff) * weight;
        rgb[1] += ((color >> 8) & 0xff) * weight;
        rgb[2] += (color & 0xff) * weight;
    }

    private static int clamp(int i, int size) {
        return Math.max(0, Math.min(size - 1, i));
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
