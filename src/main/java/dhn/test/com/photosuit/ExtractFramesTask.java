/*
 * Runs on a background thread, reading the zip at DashActivity.framesZipPath and writing each file
 * entry under storagePath at its relative path. FinalizeSaveTask starts this task once it has
 * copied the zip from the assets.
 */
package dhn.test.com.photosuit;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import dhn.test.android.util.Logger;

/**
 * Unpacks the copied frames zip into the app's folder (its stickers/ and suit_sticker/ packs) and
 * deletes the zip. With no zip there it does nothing.
 */
class ExtractFramesTask extends AsyncTask<Void, Void, Void> {
    final DashActivity activity;

    ExtractFramesTask(DashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        File zip = new File(activity.framesZipPath);
        try (ZipFile zipFile = new ZipFile(zip)) {
            // The canonical form plus a trailing separator makes the prefix test exact: with
            // folder "/a/app/", the file "/a/app/x" passes while "/a/app2/x" fails.
            String folder = new File(activity.storagePath).getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(activity.storagePath, entry.getName());
                // skip entries whose path resolves outside the app's folder
                if (entry.isDirectory() || !file.getCanonicalPath().startsWith(folder)) {
                    continue;
                }
                // Creates the folders an entry needs, because directory entries are skipped and
                // may not be in the zip at all.
                file.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    // Copies in 2048-byte chunks, writing only the bytes each read returned.
                    byte[] buffer = new byte[2048];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing or unreadable zip, returns here, so the zip is
            // deleted only after every entry has been written.
            Logger.logDebug("ExtractFramesTask", "extract: " + e.getMessage());
            return null;
        }
        zip.delete();
        return null;
    }
}
