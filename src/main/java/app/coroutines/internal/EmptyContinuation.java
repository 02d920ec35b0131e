/*
 * A shared singleton continuation whose context is always the empty coroutine context.
 */
package app.coroutines.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    public static final CoroutineContext emptyContext = EmptyCoroutineContext.instance;

    @Override
    public CoroutineContext getContext() {
        return emptyContext;
    }

    /**
     * Whatever result is passed in, a value or a failure, is dropped without effect.
     */
    @Override
    public void resumeWith(Object result) {
    }
}
