package dhn.test.android.data;

/**
 * One Ideas download: the picture, and what follows it (loading = set as wallpaper, failed =
 * share; neither = a plain download).
 */
public class WallpaperState {
    public Wallpaper wallpaper;
    public boolean loading;
    public boolean failed;
}
