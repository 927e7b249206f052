/*
 * Orders files by bare name, ignoring case.
 */
package dhn.test.com.photosuit;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name, ignoring case.
 */
class FileComparator implements Comparator<File> {
    final SelectphotoActivity activity;

    FileComparator(SelectphotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(File lhs, File rhs) {
        // For example, "a.jpg" sorts before "B.jpg" here, whereas plain compareTo puts "B" (66)
        // before "a" (97).
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }
}
