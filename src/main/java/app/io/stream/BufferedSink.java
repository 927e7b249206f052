/*
 * Declares a sink that keeps its own buffer, with write methods that each return the sink so calls
 * can be chained, plus channel writes and explicit flushing of buffered bytes.
 */
package app.io.stream;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink writeInt(int i);

    BufferedSink writeByte(int i);

    BufferedSink writeShort(int i);

    BufferedSink writeUtf8(String data);

    BufferedSink writeDecimalLong(long data);

    BufferedSink writeHexadecimalLong(long data);

    BufferedSink writeByteString(ByteString data);

    BufferedSink emitCompleteSegments();

    @Override
    void flush() throws IOException;
}
