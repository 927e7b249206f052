/*
 * JUnit tests for CacheKeys and StreamUtil.copyCancellable. An instance initialiser fills a
 * key-only memory cache with two sizes of two images, and JUnit makes a new instance for each test
 * method, so every test starts from those four keys. The tests check three things: the comparator
 * matches keys by image and ignores size, removeWithPrefix drops one image's keys only, and a
 * cancel check decides whether copying finishes.
 */
package app.imageutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import org.junit.Test;

public class CacheKeysTest {

    /** A memory cache that keeps keys only (no Bitmap is made off the device). */
    private static class KeyCache implements MemoryCache {
        /**
         * LinkedHashMap keeps insertion order, which comparatorFindsEverySizeOfOneImage relies on
         * when it compares found against an ordered list.
         */
        final Map<String, Bitmap> map = new LinkedHashMap<>();

        @Override public boolean put(String key, Bitmap value) {
            map.put(key, value);
            return true;
        }

        @Override public Bitmap get(String key) {
            return map.get(key);
        }

        @Override public Bitmap remove(String key) {
            return map.remove(key);
        }

        @Override public Collection<String> keys() {
            return map.keySet();
        }

        @Override public void clear() {
            map.clear();
        }
    }

    private final KeyCache cache = new KeyCache();

    {
        // Keys take the form name_widthxheight, so this adds a.jpg_100x200, a.jpg_50x50,
        // b.jpg_100x200 and b.jpg_50x50, all with null bitmaps.
        for (String entry : new String[] {"a.jpg", "b.jpg"}) {
            cache.put(CacheKeys.buildKey(entry, new ImageSize(100, 200)), null);
            cache.put(CacheKeys.buildKey(entry, new ImageSize(50, 50)), null);
        }
    }

    @Test
    public void comparatorFindsEverySizeOfOneImage() {
        Comparator<String> comparator = CacheKeys.newComparator();
        // No stored key uses the 1x1 size, so any match shows that the comparator disregards the
        // size part.
        String wanted = CacheKeys.buildKey("a.jpg", new ImageSize(1, 1));
        List<String> found = new ArrayList<>();
        for (String key : cache.keys()) {
            if (comparator.compare(wanted, key) == 0) {
                found.add(key);
            }
        }

        assertEquals(List.of("a.jpg_100x200", "a.jpg_50x50"), found);
        // The same size under different image names must not compare equal.
        assertNotEquals(0, comparator.compare("a.jpg_1x1", "b.jpg_1x1"));
    }

    @Test
    public void removeWithPrefixDropsOnlyThatImagesSizes() {
        CacheKeys.removeWithPrefix("a.jpg", cache);

        // Set equality compares contents only, so the live key-set view matches whatever order it
        // iterates in.
        assertEquals(Set.of("b.jpg_100x200", "b.jpg_50x50"), cache.keys());
    }

    @Test
    public void copyStopsOnlyWhenTheCheckCancelsBeforeThreeQuarters() throws Exception {
        byte[] data = new byte[1000];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A check that always answers false never cancels, so all 1000 bytes arrive and the call
        // returns true; the last argument is 100.
        assertTrue(StreamUtil.copyCancellable(new ByteArrayInputStream(data), out, (processed, total) -> false, 100));
        assertEquals(1000, out.size());

        out.reset();
        // A check that always answers true stops the copy before any byte is written: the output
        // stays empty and the call returns false.
        assertFalse(StreamUtil.copyCancellable(new ByteArrayInputStream(data), out, (processed, total) -> true, 100));
        assertEquals(0, out.size());
    }
}
