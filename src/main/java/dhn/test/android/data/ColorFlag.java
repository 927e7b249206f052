package dhn.test.android.data;

/**
 * A colour swatch: its colour text ("#RRGGBB"), marked when chosen.
 */
public class ColorFlag extends StyleItem {
    public String label;
    public boolean enabled;

    public ColorFlag(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }
}
