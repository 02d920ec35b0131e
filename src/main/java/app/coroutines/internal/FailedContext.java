/*
 * Pairs a throwable with a coroutine context: every context operation is forwarded unchanged to
 * the wrapped delegate, and the exception is only kept in a public field for callers to read.
 * Because plus and minusKey return the delegate's own results, any context derived from this one
 * no longer carries the exception.
 */
package app.coroutines.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class FailedContext implements CoroutineContext {
    public final Throwable exception;
    public final CoroutineContext delegate;

    public FailedContext(Throwable exception, CoroutineContext delegate) {
        this.exception = exception;
        this.delegate = delegate;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return delegate.get(key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return delegate.plus(context);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return delegate.minusKey(key);
    }
}
