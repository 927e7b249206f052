package app.io.stream;

final class Util {
    private Util() {
    }

    /**
     * Throws unless {@code offset} and {@code byteCount} are not negative and the range
     * {@code [offset, offset + byteCount)} lies within {@code size}.
     */
    static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if (offset < 0 || byteCount < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }
}
