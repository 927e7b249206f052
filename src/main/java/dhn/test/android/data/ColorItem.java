package dhn.test.android.data;

/**
 * A sticker tint swatch: its colour text ("#RRGGBB"), marked when chosen.
 */
public class ColorItem {
    public String colorCode;
    public boolean selected;

    public ColorItem(String colorCode, boolean selected) {
        this.colorCode = colorCode;
        this.selected = selected;
    }
}
