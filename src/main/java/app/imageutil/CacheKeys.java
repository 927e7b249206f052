/*
 * Helpers for the image loader's memory-cache keys: buildKey appends a width-by-height suffix to
 * an entry key, and removeWithPrefix drops every cached size of an entry by matching the key
 * prefix.
 */
package app.imageutil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;

@SuppressWarnings("unused")
public final class CacheKeys {

    public static String buildKey(String entryKey, ImageSize imageSize) {
        // For the entry "photo" at 200 by 100 the key is "photo_200x100".
        return new StringBuilder(entryKey)
                .append("_")
                .append(imageSize.getWidth())
                .append("x")
                .append(imageSize.getHeight()).toString();
    }

    public static Comparator<String> newComparator() {
        return new KeyComparator();
    }

    public static void removeWithPrefix(final String entry, final MemoryCache memoryCache) {
        // Matches are collected first so the cache is not changed while its key collection is
        // being iterated; the prefix "photo" also matches keys such as "photo2_50x50".
        List<String> toDelete = new ArrayList<>();
        for (String key : memoryCache.keys()) {
            if (key.startsWith(entry)) {
                toDelete.add(key);
            }
        }
        for (String del : toDelete) {
            memoryCache.remove(del);
        }
    }
}
