/*
 * Wraps another Source and passes read, timeout and close straight to it; subclasses override what
 * they need to alter, and the final delegate() accessor lets them reach the wrapped source
 * directly.
 */
package app.io.stream;

import java.io.IOException;

public abstract class ForwardingSource implements Source {
    private final Source delegate;

    public ForwardingSource(Source delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }

        this.delegate = delegate;
    }

    /**
     * The count returned is exactly the delegate's, so whatever value it uses for end of stream
     * passes through unchanged.
     */
    @Override public long read(Buffer sink, long byteCount) {
        return delegate.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override public void close() throws IOException {
        delegate.close();
    }

    public final Source delegate() {
        return delegate;
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }
}
