/*
 * Deletes one image's file from a disk cache, returning true only when the file was found, existed
 * and was deleted.
 */
package app.imageutil;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

@SuppressWarnings("unused")
public final class DiskCacheUtil {

    public static boolean deleteFile(String imageUri, DiskCache diskCache) {
        File file = diskCache.get(imageUri);
        return file != null && file.exists() && file.delete();
    }
}
