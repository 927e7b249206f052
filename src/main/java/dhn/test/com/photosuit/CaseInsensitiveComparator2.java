package dhn.test.com.photosuit;

import java.util.Comparator;

class CaseInsensitiveComparator2 implements Comparator<String> {
    final StickerActivity activity;

    CaseInsensitiveComparator2(StickerActivity activity) {
        this.activity = activity;
    }

    /**
     * Case-insensitive order; a null argument throws NullPointerException.
     */
    @Override
    public int compare(String lhs, String rhs) {
        return lhs.compareToIgnoreCase(rhs);
    }
}
