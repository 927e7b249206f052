package dhn.test.android.data;

/**
 * One "more apps" entry of the meta reply: its name, icon URL and store link.
 */
public class AdInfo {
    public String link;
    public String imageUrl;
    public String name;
}
