/*
 * Checks this package's hand-written context classes against Kotlin's CoroutineContext contract:
 * the empty context as identity, keys derived from a base key, an element acting as a one-element
 * context, and startCoroutine handing a block's return value to its completion. The raw Function2
 * casts let Java lambdas take Object parameters for fold's generic operation.
 */
package coroutines;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

public class CoroutineContextTest {
    static final CoroutineContext.Key<CoroutineContext.Element> ROOT = new CoroutineContext.Key<CoroutineContext.Element>() {};
    static final CoroutineContext.Key<CoroutineContext.Element> OTHER = new CoroutineContext.Key<CoroutineContext.Element>() {};
    static final EmptyCoroutineContext EMPTY = EmptyCoroutineContext.instance;

    @Test
    public void emptyContextFoldsGetsPlusesAndRemovesNothing() {
        AbstractContextElement el = new AbstractContextElement(ROOT) {};
        // fold on the empty context must return the initial value without calling the operation,
        // which would throw here.
        assertEquals("init", EMPTY.fold("init", (Function2) (a, e) -> { throw new AssertionError(); }));
        assertNull(EMPTY.get(ROOT));
        // Adding to the empty context gives the element itself, not a wrapper.
        assertSame(el, EMPTY.plus(el));
        assertSame(EMPTY, EMPTY.minusKey(ROOT));
    }

    @Test
    public void derivedKeyMatchesRootAndSafeCasts() {
        AbstractContextKey sub = new AbstractContextKey(ROOT, e -> e) {};
        // subSub's base is sub, whose base is ROOT, so topKey resolves through both levels; its
        // cast keeps only elements keyed ROOT, so an OTHER-keyed element gives null.
        AbstractContextKey subSub = new AbstractContextKey(sub, e -> ((CoroutineContext.Element) e).getKey() == ROOT ? e : null) {};
        assertSame(ROOT, subSub.topKey);
        assertTrue(subSub.matches(ROOT));
        assertTrue(subSub.matches(subSub));
        assertFalse(subSub.matches(OTHER));
        CoroutineContext.Element el = new AbstractContextElement(ROOT) {};
        assertSame(el, subSub.tryCast(el));
        assertNull(subSub.tryCast(new AbstractContextElement(OTHER) {}));
    }

    @Test
    public void elementIsAOneElementContext() {
        AbstractContextElement el = new AbstractContextElement(ROOT) {};
        AbstractContextElement other = new AbstractContextElement(OTHER) {};
        assertSame(el, el.get(ROOT));
        assertNull(el.get(OTHER));
        // The operation runs once, for the element itself: 0 + 1 = 1.
        assertEquals(1, el.fold(0, (Function2) (n, e) -> (Integer) n + 1));
        assertSame(el, el.minusKey(OTHER));
        assertNull(el.minusKey(ROOT).get(ROOT));
        assertSame(el, el.plus(EMPTY));
        CoroutineContext both = el.plus(other);
        assertSame(el, both.get(ROOT));
        assertSame(other, both.get(OTHER));
    }

    @Test
    public void startCoroutineResumesCompletionWithBlockResult() {
        List<Object> results = new ArrayList<>();
        Continuation<Object> completion = new Continuation<Object>() {
            public CoroutineContext getContext() { return EMPTY; }
            public void resumeWith(Object result) { results.add(result); }
        };
        // The block returns without suspending, so completion is resumed once with its value; a
        // successful Kotlin Result reaches resumeWith as the bare value.
        CoroutineStartKt.startCoroutine((receiver, cont) -> "done:" + receiver, "rx", completion);
        assertEquals(List.of("done:rx"), results);
    }
}
