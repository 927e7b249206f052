/*
 * Orders sticker names alphabetically without regard to letter case.
 */
package dhn.test.com.photosuit;

import java.util.Comparator;

class StickerCaseInsensitiveComparator implements Comparator<String> {
    final StickerActivity activity;

    StickerCaseInsensitiveComparator(StickerActivity activity) {
        this.activity = activity;
    }

    /**
     * Case-insensitive order; a null argument throws NullPointerException.
     */
    @Override
    public int compare(String lhs, String rhs) {
        // For example, "Cat" and "cat" give 0, and "apple" sorts before "Banana".
        return lhs.compareToIgnoreCase(rhs);
    }
}
