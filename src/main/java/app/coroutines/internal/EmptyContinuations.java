/*
 * Holds one shared zero-length continuation array to reuse instead of allocating new ones.
 */
package app.coroutines.internal;

import kotlin.coroutines.Continuation;

public abstract class EmptyContinuations {
    public static final Continuation[] EMPTY_ARRAY = new Continuation[0];
}
