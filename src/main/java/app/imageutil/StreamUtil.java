/*
 * Stream helpers: quiet closing, reading a stream to its end, and a buffered copy that a
 * CopyCancelCheck can stop early. The copy does not close either stream; the caller owns both.
 */
package app.imageutil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("unused")
public final class StreamUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    public static void drain(InputStream inputStream) {
        // Reads in 32 KiB chunks and discards them; a read error ends the loop, and the stream is
        // closed in every case.
        byte[] buffer = new byte[32 * 1024];
        int b;
        try {
            do {
                b = inputStream.read(buffer, 0, buffer.length);
            } while (b != -1);
        } catch (IOException e) {
            // do nothing
        } finally {
            closeQuietly(inputStream);
        }
    }

    public interface CopyCancelCheck {
        public boolean shouldCancel(int processed, int total);
    }

    // Stops the copy when the check returns true while less than 75% is copied
    private static boolean shouldStopCopy(CopyCancelCheck copyCancelCheck, int count, int total) {
        // The long cast keeps count * 100 from overflowing int once a copy passes about 21 million
        // bytes. Example: with total 512000 and count 409600 the progress is 80, so a cancel
        // request is ignored.
        return copyCancelCheck != null
                && copyCancelCheck.shouldCancel(count, total)
                && ((long) count * 100 / total) < 75;
    }

    public static boolean copyCancellable(final InputStream inputStream, final OutputStream outputStream,
                                          final CopyCancelCheck copyCancelCheck, final int bufferSize) throws IOException {

        int available = inputStream.available();
        // available() is only an estimate; when it reports 0 the total falls back to 500 << 10 =
        // 512000 bytes, which also keeps total above zero for the percentage division.
        int total = available > 0 ? available : 500 << 10;
        byte[] buffer = new byte[bufferSize];
        int count = 0;
        // The check runs once before any read, so a cancel requested up front copies nothing.
        if (shouldStopCopy(copyCancelCheck, 0, total)) {
            return false;
        }
        int len;
        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
            outputStream.write(buffer, 0, len);
            count += len;
            if (shouldStopCopy(copyCancelCheck, count, total)) {
                return false;
            }
        }

        // On cancel the method returns false without flushing, so part of the data may already be
        // in the output.
        outputStream.flush();
        return true;
    }
}
