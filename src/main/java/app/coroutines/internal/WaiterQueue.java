/*
 * Declares two abstract operations keyed by a token: one adds a waiter and returns a boolean, the
 * other returns a continuation array.
 */
package app.coroutines.internal;

import kotlin.coroutines.Continuation;

public abstract class WaiterQueue {
    public abstract boolean addWaiter(Object token);

    public abstract Continuation[] takeWaiters(Object token);
}
