/*
 * Sorts ImageEntry items by dateAdded, largest first.
 */
package dhn.test.android.util;

import java.util.Comparator;

import dhn.test.android.data.ImageEntry;

/**
 * Newest saved picture first.
 */
class WorksDateComparator implements Comparator<ImageEntry> {
    @Override
    public int compare(ImageEntry first, ImageEntry second) {
        // Arguments swapped for descending order; Long.compare cannot overflow as subtraction
        // might.
        return Long.compare(second.dateAdded, first.dateAdded);
    }
}
