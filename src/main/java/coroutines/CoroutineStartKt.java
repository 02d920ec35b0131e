/*
 * Starts a suspending block that takes a receiver. The coroutine is created without running,
 * wrapped by the interceptor from the completion's context, and then resumed with Unit so it
 * begins, reporting its result to completion.
 */
package coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class CoroutineStartKt {

    public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(
                kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)
        ).resumeWith(Unit.INSTANCE);
    }
}
