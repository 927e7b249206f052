package app.io.stream;

import java.io.IOException;

/**
 * Wraps a sink so each write, flush and close runs under the AsyncTimeout.
 */
class TimeoutSink implements Sink {
  final AsyncTimeout timeout;
  final Sink sink;

  TimeoutSink(AsyncTimeout timeout, Sink sink) {
    this.timeout = timeout;
    this.sink = sink;
  }

  @Override public Timeout timeout() {
    return timeout;
  }

  /**
   * Writes to {@code sink} in chunks of at most 64 KiB, each chunk under the timeout.
   */
  @Override public void write(Buffer source, long byteCount) {
    try {
      // Rejects a negative byteCount or one larger than source.size before anything is written.
      Util.checkOffsetAndCount(source.size, 0, byteCount);

      while (byteCount > 0L) {
        // Count how much to write. This loop guarantees we split on a segment boundary.
        long toWrite = 0L;
        // Adds whole segments until 64 KiB or byteCount is reached. With 8192-byte segments it
        // stops after eight at 65536; with byteCount 10000 it stops at 10000 on the second
        // segment.
        for (Segment s = source.head; toWrite < 0x10000; s = s.next) {
          int segmentSize = s.limit - s.pos;
          toWrite += segmentSize;
          if (toWrite >= byteCount) {
            toWrite = byteCount;
            break;
          }
        }

        // Emit one write. Only this section is subject to the timeout.
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
          sink.write(source, toWrite);
          byteCount -= toWrite;
          // Set only after a successful write, so exit reports a timeout only when no other
          // exception is already leaving.
          throwOnTimeout = true;
        } catch (Exception e) {
          if (e instanceof IOException) {
            // exit returns the exception to throw in place of e.
            throw timeout.exit((IOException) e);
          }
          throw e;
        } finally {
          timeout.exit(throwOnTimeout);
        }
      }
    } catch (Throwable t) {
      // Lets checked exceptions escape although write declares none.
      throw sneakyThrow(t);
    }
  }

  /**
   * Closes {@code sink} under the timeout.
   */
  @Override public void close() {
    try {
      boolean throwOnTimeout = false;
      timeout.enter();
      try {
        sink.close();
        throwOnTimeout = true;
      } catch (Exception e) {
        if (e instanceof IOException) {
          throw timeout.exit((IOException) e);
        }
        throw e;
      } finally {
        timeout.exit(throwOnTimeout);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override public void flush() throws IOException {
    boolean throwOnTimeout = false;
    timeout.enter();
    try {
      sink.flush();
      throwOnTimeout = true;
    } catch (IOException e) {
      throw timeout.exit(e);
    } finally {
      timeout.exit(throwOnTimeout);
    }
  }

  @Override public String toString() {
    return "AsyncTimeout.sink(" + sink + ")";
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
