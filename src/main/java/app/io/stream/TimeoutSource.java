/*
 * Wraps a Source so each read runs between enter and exit of an AsyncTimeout, letting a stalled
 * read be reported through the timeout. An IOException is handed to exit, and whatever exit
 * returns is thrown in its place.
 */
package app.io.stream;

import java.io.IOException;

class TimeoutSource implements Source {
  final AsyncTimeout timeout;
  final Source source;

  TimeoutSource(AsyncTimeout timeout, Source source) {
    this.timeout = timeout;
    this.source = source;
  }

  /**
   * Reads from {@code source} under the timeout.
   */
  @Override public long read(Buffer sink, long byteCount) {
    try {
      // The flag is set only after the read returns, so the exit call in the finally block is told
      // whether the call completed; on any exception it stays false.
      boolean throwOnTimeout = false;
      timeout.enter();
      try {
        long result = source.read(sink, byteCount);
        throwOnTimeout = true;
        return result;
      } catch (Exception e) {
        if (e instanceof IOException) {
          throw timeout.exit((IOException) e);
        }
        throw e;
      } finally {
        timeout.exit(throwOnTimeout);
      }
    } catch (Throwable t) {
      // sneakyThrow rethrows whatever escaped, checked or not, so read can keep a signature that
      // declares no IOException.
      throw sneakyThrow(t);
    }
  }

  @Override public Timeout timeout() {
    return timeout;
  }

  /**
   * Closes the wrapped source and reports the outcome through exit in the same way read does.
   */
  @Override public void close() throws IOException {
    boolean throwOnTimeout = false;
    try {
      source.close();
      throwOnTimeout = true;
    } catch (IOException e) {
      throw timeout.exit(e);
    } finally {
      timeout.exit(throwOnTimeout);
    }
  }

  @Override public String toString() {
    return "AsyncTimeout.source(" + source + ")";
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
