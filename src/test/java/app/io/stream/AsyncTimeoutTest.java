/*
 * JUnit tests for AsyncTimeout wrapping a Sink and a Source. Writes and reads that finish within a
 * five-second timeout pass their bytes through unchanged, and a large write reaches the delegate
 * in chunks. A write stalled past a 50 ms deadline ends in InterruptedIOException. CollectingSink
 * records the size of each delegated write so the chunking can be asserted.
 */
package app.io.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AsyncTimeoutTest {

    /** A sink that keeps what it is given and the size of each write. */
    private static class CollectingSink implements Sink {
        final Buffer received = new Buffer();
        /**
         * One entry per delegated write, in call order.
         */
        final List<Long> writes = new ArrayList<>();

        @Override public void write(Buffer source, long byteCount) {
            writes.add(byteCount);
            received.write(source.readByteArray(byteCount));
        }

        @Override public void flush() {
        }

        @Override public Timeout timeout() {
            return new Timeout();
        }

        @Override public void close() {
        }
    }

    private static byte[] bytes(int count) {
        byte[] data = new byte[count];
        // The cast wraps after 255, so the pattern repeats every 256 bytes and a reordered or
        // dropped chunk shows up as a mismatch.
        for (int i = 0; i < count; i++) {
            data[i] = (byte) i;
        }
        return data;
    }

    @Test
    public void writeInTimePassesAllBytesInChunksOfAtMost64KiB() throws Exception {
        CollectingSink target = new CollectingSink();
        AsyncTimeout timeout = new AsyncTimeout();
        timeout.timeout(5, TimeUnit.SECONDS);
        Sink sink = timeout.sink(target);
        // 70000 is 65536 plus 4464, so the write must arrive as one full 64 KiB chunk followed by
        // the remainder.
        byte[] data = bytes(70000);

        sink.write(new Buffer().write(data), data.length);
        sink.flush();
        sink.close();

        assertEquals(List.of(65536L, 4464L), target.writes);
        assertArrayEquals(data, target.received.readByteArray(data.length));
    }

    @Test
    public void readInTimeReturnsTheSourcesBytes() throws Exception {
        final Buffer data = new Buffer().write(bytes(100));
        Source bytesSource = new Source() {
            @Override public long read(Buffer sink, long byteCount) {
                // Hands over at most what is left, so a request for 1000 bytes against 100
                // buffered ones returns 100.
                long n = Math.min(byteCount, data.size);
                sink.write(data.readByteArray(n));
                return n;
            }

            @Override public Timeout timeout() {
                return new Timeout();
            }

            @Override public void close() {
            }
        };
        AsyncTimeout timeout = new AsyncTimeout();
        timeout.timeout(5, TimeUnit.SECONDS);
        Source source = timeout.source(bytesSource);
        Buffer sink = new Buffer();

        assertEquals(100, source.read(sink, 1000));
        source.close();

        assertArrayEquals(bytes(100), sink.readByteArray(100));
    }

    @Test
    public void writePastDeadlineFailsWithTimeout() throws Exception {
        final CountDownLatch watchdogFired = new CountDownLatch(1);
        // The watchdog's timedOut callback only releases the latch, which lets the stalled write
        // below go on once the deadline has been noticed.
        AsyncTimeout timeout = new AsyncTimeout() {
            @Override protected void timedOut() {
                watchdogFired.countDown();
            }
        };
        timeout.timeout(50, TimeUnit.MILLISECONDS);
        Sink sink = timeout.sink(new CollectingSink() {
            @Override public void write(Buffer source, long byteCount) {
                try {
                    // Blocks until the watchdog fires, as a stalled write would.
                    assertTrue(watchdogFired.await(5, TimeUnit.SECONDS));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                super.write(source, byteCount);
            }
        });

        // The delegate write does complete after the latch opens. Because the deadline passed
        // during it, the wrapper still throws, with the message "timeout".
        InterruptedIOException e = assertThrows(InterruptedIOException.class,
                () -> sink.write(new Buffer().write(bytes(10)), 10));
        assertEquals("timeout", e.getMessage());
    }
}
