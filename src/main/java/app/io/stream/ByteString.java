package app.io.stream;

/**
 * An immutable sequence of bytes; the package names it only in BufferedSink and BufferedSource.
 */
public final class ByteString {
    final byte[] data;

    public ByteString(byte[] data) {
        this.data = data.clone();
    }
}
