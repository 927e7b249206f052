package app.io.stream;

/**
 * A piece of a Buffer: bytes {@code data[pos..limit)} are readable, and {@code next} is the
 * following segment, or null for the last one.
 */
final class Segment {
    static final int SIZE = 8192;

    final byte[] data = new byte[SIZE];
    int pos;
    int limit;
    Segment next;
}
