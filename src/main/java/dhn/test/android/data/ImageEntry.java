package dhn.test.android.data;

/**
 * One saved picture of My Work; AppUtils.getMyWorks fills filePath and dateAdded.
 */
public class ImageEntry {
    public String id;
    public String name;
    public String path;
    public String filePath;
    public long dateAdded;
}
