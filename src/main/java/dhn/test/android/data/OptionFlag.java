package dhn.test.android.data;

/**
 * A named choice in a list (a font's asset path), marked when it is the chosen one.
 */
public class OptionFlag {
    public String label;
    public boolean enabled;

    public OptionFlag(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }
}
