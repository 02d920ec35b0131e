/*
 * A key that can be derived from a base key, with any chain of derived keys collapsed to its root
 * key, so a lookup can match either this key or that root.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextKey implements CoroutineContext.Key {

    public final Function1 safeCast;
    public final CoroutineContext.Key topKey;

    public AbstractContextKey(CoroutineContext.Key baseKey, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        // Example: B built on a plain key A gets topKey A, and C built on B also gets A, not B, so
        // C.matches(A) is true while C.matches(B) is false.
        CoroutineContext.Key key;
        if(baseKey instanceof AbstractContextKey){
            key = ((AbstractContextKey) baseKey).topKey;
        }else{
            key = baseKey;
        }
        topKey = key;
    }

    public final boolean matches(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return key == this || topKey == key;
    }

    /**
     * Returns whatever safeCast gives for the element, cast to Element, so a safeCast that yields
     * null makes this return null.
     */
    public final CoroutineContext.Element tryCast(CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return (CoroutineContext.Element) this.safeCast.invoke(element);
    }
}
