package app.imageutil;

import java.util.Comparator;

/**
 * Compares cache keys made by CacheKeys.buildKey by their entry alone, the part before the last
 * "_", so every cached size of one image compares equal.
 */
final class KeyComparator implements Comparator<String> {
    @Override
    public int compare(String key1, String key2) {
        return entryOf(key1).compareTo(entryOf(key2));
    }

    private static String entryOf(String key) {
        int end = key.lastIndexOf('_');
        return end < 0 ? key : key.substring(0, end);
    }
}
