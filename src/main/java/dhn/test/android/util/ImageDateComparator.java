/*
 * Sorts Wallpaper items by dateAdded, largest first.
 */
package dhn.test.android.util;

import java.util.Comparator;

import dhn.test.android.data.Wallpaper;

/**
 * Newest downloaded picture first.
 */
class ImageDateComparator implements Comparator<Wallpaper> {
    @Override
    public int compare(Wallpaper first, Wallpaper second) {
        // Arguments swapped for descending order; Long.compare cannot overflow as subtraction
        // might.
        return Long.compare(second.dateAdded, first.dateAdded);
    }
}
