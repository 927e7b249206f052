package app.io.stream;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

/**
 * A source with a readable buffer and typed reads, also usable as a ReadableByteChannel or an
 * InputStream.
 */
public interface BufferedSource extends Source, ReadableByteChannel {

    Buffer buffer();

    /**
     * request answers through its result; require has none, so a shortfall there can only be
     * signalled by throwing.
     */
    boolean request(long i);

    void require(long i);

    byte readByte();

    short readShort();

    short readShortLe();

    int readInt();

    int readIntLe();

    long readLong();

    long indexOf(byte b);

    ByteString readByteString(long i);

    boolean rangeEquals(long i, ByteString b);

    long readAll(Sink s);

    String readUtf8(long i);

    String readUtf8LineStrict();

    byte[] readByteArray(long i);

    void readFully(byte[] b) throws EOFException;

    void skip(long i);

    InputStream inputStream();

    boolean exhausted();
}
