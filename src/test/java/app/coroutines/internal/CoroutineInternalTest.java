/*
 * Tests two internals: AbortFlowExceptions.checkOwnership, which compares owners by identity, and
 * FailedContext, which hands get, fold, minusKey and plus to the element it wraps.
 */
package app.coroutines.internal;

import static org.junit.Assert.*;

import coroutines.AbstractContextElement;
import coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

public class CoroutineInternalTest {

    @Test
    public void checkOwnershipRethrowsForAnotherOwnerOnly() {
        // new String makes an object distinct from any other, so the second call passes an equal
        // but different owner and must rethrow the same exception.
        String owner = new String("owner");
        AbortFlowException ex = new AbortFlowException(owner);
        AbortFlowExceptions.checkOwnership(ex, owner);
        try {
            AbortFlowExceptions.checkOwnership(ex, new String("owner"));
            fail();
        } catch (AbortFlowException thrown) {
            assertSame(ex, thrown);
        }
    }

    @Test
    public void failedContextDelegates() {
        CoroutineContext.Key<CoroutineContext.Element> key = new CoroutineContext.Key<CoroutineContext.Element>() {};
        AbstractContextElement el = new AbstractContextElement(key) {};
        FailedContext failed = new FailedContext(new RuntimeException(), el);
        assertSame(el, failed.get(key));
        assertEquals(1, failed.fold(0, (Function2) (n, e) -> (Integer) n + 1));
        assertNull(failed.minusKey(key).get(key));
        // Adding the empty context gives back the wrapped element itself.
        assertSame(el, failed.plus(EmptyCoroutineContext.instance));
    }
}
