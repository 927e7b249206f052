package dhn.test.android.data;

/**
 * One Ideas picture. The server sends id, name, title, path and dateAdded; localPath is set only
 * for downloaded copies (AppUtils.getDownloadedImages). Field names are the JSON names.
 */
public class Wallpaper {
    public String id;
    public String name;
    public String title;
    public String path;
    public String localPath;
    public long dateAdded;
    public String imageData;
}
