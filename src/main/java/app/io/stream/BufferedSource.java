/*
 * Declares a source that keeps its own buffer and layers typed reads, byte searches, range
 * comparison, skipping and bulk transfer to a Sink on top of it. It is also a readable channel and
 * can be viewed as an InputStream; readFully is the one method declared to throw EOFException.
 */
package app.io.stream;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

public interface BufferedSource extends Source, ReadableByteChannel {

    Buffer buffer();

    boolean request(long byteCount);

    void require(long byteCount);

    byte readByte();

    short readShort();

    short readShortLe();

    int readInt();

    int readIntLe();

    long readLong();

    long indexOf(byte b);

    ByteString readByteString(long byteCount);

    boolean rangeEquals(long offset, ByteString bytes);

    long readAll(Sink sink);

    String readUtf8(long byteCount);

    String readUtf8LineStrict();

    byte[] readByteArray(long byteCount);

    void readFully(byte[] b) throws EOFException;

    void skip(long byteCount);

    InputStream inputStream();

    boolean exhausted();
}
