package app.io.stream;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A timeout kept by a watchdog thread: enter() starts the clock for one call, and if the call is
 * still running when the timeout passes, the watchdog marks it timed out and calls timedOut().
 * exit() stops the clock and tells whether the call ran out of time. With no timeout set, enter()
 * starts nothing.
 */
public class AsyncTimeout extends Timeout {
    private static final ScheduledThreadPoolExecutor WATCHDOG = new ScheduledThreadPoolExecutor(1, r -> {
        Thread t = new Thread(r, "AsyncTimeout watchdog");
        t.setDaemon(true);
        return t;
    });

    static {
        WATCHDOG.setRemoveOnCancelPolicy(true);
    }

    private ScheduledFuture<?> pending;
    private int generation;
    private boolean timedOut;

    final synchronized void enter() {
        timedOut = false;
        final int current = ++generation;
        long nanos = timeoutNanos();
        if (nanos != 0) {
            pending = WATCHDOG.schedule(() -> fire(current), nanos, TimeUnit.NANOSECONDS);
        }
    }

    private void fire(int current) {
        synchronized (this) {
            // A watchdog whose call already exited does nothing.
            if (current != generation) {
                return;
            }
            pending = null;
            timedOut = true;
        }
        timedOut();
    }

    /**
     * Stops the clock; returns true if the call ran past its timeout. A second exit, or one
     * without enter, returns false.
     */
    private synchronized boolean exit() {
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
        boolean result = timedOut;
        timedOut = false;
        generation++;
        return result;
    }

    /**
     * Throws an InterruptedIOException if the call timed out and {@code throwOnTimeout} is true.
     */
    final void exit(boolean throwOnTimeout) throws IOException {
        boolean timedOut = exit();
        if (timedOut && throwOnTimeout) {
            throw newTimeoutException(null);
        }
    }

    /**
     * Returns the exception to throw for {@code cause}: a timeout exception caused by it if the
     * call timed out, else {@code cause} itself.
     */
    final IOException exit(IOException cause) {
        if (!exit()) {
            return cause;
        }
        return newTimeoutException(cause);
    }

    private static InterruptedIOException newTimeoutException(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }

    /**
     * Called on the watchdog thread when a call runs past its timeout, e.g. to close what the call
     * is blocked on. Does nothing by default.
     */
    protected void timedOut() {
    }

    /**
     * Returns a sink that writes to {@code sink} under this timeout.
     */
    public final Sink sink(Sink sink) {
        return new TimeoutSink(this, sink);
    }

    /**
     * Returns a source that reads from {@code source} under this timeout.
     */
    public final Source source(Source source) {
        return new TimeoutSource(this, source);
    }
}
