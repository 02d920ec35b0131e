package coroutines;

import core.Result;
import core.Unit;

import functions.Function2;

import internal.Intrinsics;

public abstract class CoroutineStartKt {

    public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Builds an unintercepted coroutine, routes it through the interceptor, then starts it by
        // resuming with Unit.
        intrinsics.IntrinsicsKt.intercepted(
                intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)
        ).resumeWith(Result.success(Unit.INSTANCE));
    }
}
