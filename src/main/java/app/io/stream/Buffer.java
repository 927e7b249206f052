package app.io.stream;

/**
 * Bytes held in a chain of segments from {@code head}; {@code size} is their total count.
 */
public final class Buffer {
    Segment head;
    long size;

    /**
     * Appends all of {@code source}, filling the last segment before adding new ones.
     */
    public Buffer write(byte[] source) {
        Segment tail = head;
        while (tail != null && tail.next != null) {
            tail = tail.next;
        }
        int offset = 0;
        while (offset < source.length) {
            if (tail == null || tail.limit == Segment.SIZE) {
                Segment s = new Segment();
                if (tail == null) {
                    head = s;
                } else {
                    tail.next = s;
                }
                tail = s;
            }
            int n = Math.min(source.length - offset, Segment.SIZE - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, n);
            tail.limit += n;
            offset += n;
            size += n;
        }
        return this;
    }

    /**
     * Removes the first {@code byteCount} bytes and returns them.
     */
    public byte[] readByteArray(long byteCount) {
        Util.checkOffsetAndCount(size, 0, byteCount);
        byte[] result = new byte[(int) byteCount];
        int offset = 0;
        while (offset < result.length) {
            int n = Math.min(result.length - offset, head.limit - head.pos);
            System.arraycopy(head.data, head.pos, result, offset, n);
            head.pos += n;
            offset += n;
            if (head.pos == head.limit) {
                head = head.next;
            }
        }
        size -= byteCount;
        return result;
    }
}
