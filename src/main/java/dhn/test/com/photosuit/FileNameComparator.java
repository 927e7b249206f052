package dhn.test.com.photosuit;

import java.io.File;
import java.util.Comparator;

/**
 * Orders pack folders and sticker files by the number between the first and second "_", e.g.
 * "pack_3_x" before "pack_12_x", as SuitActivity sorts its suit packs.
 */
class FileNameComparator implements Comparator<File> {
    final StickerActivity activity;

    FileNameComparator(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(File left, File right) {
        String a = left.getName();
        String b = right.getName();
        a = a.substring(a.indexOf("_") + 1);
        b = b.substring(b.indexOf("_") + 1);
        return Integer.parseInt(a.substring(0, a.indexOf("_"))) - Integer.parseInt(b.substring(0, b.indexOf("_")));
    }
}
