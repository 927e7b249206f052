package dhn.test.android.data;

/**
 * A named item in a list (a drawable's name), marked when it is the chosen one.
 */
public class ValueFlag {
    public String label;
    public boolean enabled;

    public ValueFlag(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }
}
