/*
 * Exercises SavedStateRegistryController through a minimal Owner whose lifecycle the test moves by
 * hand. Attach is allowed only while INITIALIZED, and restore only before STARTED. A provider's
 * bundle saved by one owner is read back by another, and the view-tree owner is stored as a view
 * tag.
 */
package savedstate.owner;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SavedStateRegistryControllerTest {
    static class Owner implements SavedStateRegistryOwner {
        /**
         * Declared before controller: field initializers run in order, so getLifecycle() already
         * returns this registry when create(this) runs.
         */
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        final SavedStateRegistryController controller = SavedStateRegistryController.create(this);
        public Lifecycle getLifecycle() { return lifecycle; }
        public SavedStateRegistry getSavedStateRegistry() { return controller.getRegistry(); }
    }

    @Test
    public void attachOnlyWhileInitializedAndRestoreOnlyBeforeStarted() {
        Owner late = new Owner();
        late.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        // Once the lifecycle has left INITIALIZED, attach is refused.
        assertThrows(IllegalStateException.class, late.controller::performAttach);

        Owner owner = new Owner();
        owner.controller.performAttach();
        owner.controller.performRestore(null);
        owner.lifecycle.setCurrentState(Lifecycle.State.STARTED);
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> owner.controller.performRestore(null));
        // The message ends with the name of the current state.
        assertTrue(e.getMessage().endsWith("STARTED"));
    }

    @Test
    public void savedProviderBundleComesBackOnRestore() {
        Owner first = new Owner();
        first.controller.performRestore(null);
        Bundle state = new Bundle();
        state.putInt("x", 5);
        first.getSavedStateRegistry().registerSavedStateProvider("k", () -> state);
        Bundle out = new Bundle();
        first.controller.performSave(out);

        Owner second = new Owner();
        // out carries the provider's bundle under k, so the new owner reads back x = 5.
        second.controller.performRestore(out);
        assertEquals(5, second.getSavedStateRegistry().consumeRestoredStateForKey("k").getInt("x"));
    }

    @Test
    public void viewTreeOwnerIsStoredAsViewTag() {
        View view = new View(RuntimeEnvironment.getApplication());
        Owner owner = new Owner();
        ViewTreeSavedStateRegistryOwner.set(view, owner);
        assertSame(owner, view.getTag(IdRes.view_tree_saved_state_registry_owner));
    }
}
