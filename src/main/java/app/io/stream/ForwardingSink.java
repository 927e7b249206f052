/*
 * Wraps another Sink and passes timeout, write, flush and close straight to it, so a subclass can
 * override only the calls it wants to change and inherit plain forwarding for the rest.
 */
package app.io.stream;

import java.io.IOException;

public abstract class ForwardingSink implements Sink {
    private final Sink delegate;

    public ForwardingSink(Sink delegate) {
        // A null delegate is rejected at construction, so no forwarded call can fail on it later.
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }

        this.delegate = delegate;
    }

    @Override public Timeout timeout () {
        return delegate.timeout();
    }

    @Override public void write(Buffer source, long byteCount) {
        delegate.write(source, byteCount);
    }

    @Override public void flush() throws IOException {
        delegate.flush();
    }

    @Override public void close() {
        delegate.close();
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }
}
