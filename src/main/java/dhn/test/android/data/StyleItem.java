package dhn.test.android.data;

/**
 * A style swatch that can be shown as selected.
 */
public class StyleItem {
    public boolean selected;
}
