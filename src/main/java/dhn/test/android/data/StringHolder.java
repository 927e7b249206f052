package dhn.test.android.data;

/**
 * One preview URL of the Ideas grid.
 */
public class StringHolder {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
