/*
 * Ties a fresh SavedStateRegistry to its owner and drives it through attach, restore and save.
 * performAttach must run while the owner's lifecycle is still INITIALIZED, and performRestore
 * before the lifecycle reaches STARTED. performSave can run later to write the registry's state
 * into a bundle.
 */
package savedstate.owner;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SavedStateRegistryController {

    public final SavedStateRegistryOwner owner;
    public final SavedStateRegistry registry;
    /**
     * Set by performAttach; performRestore checks it so it can attach first if that has not
     * happened.
     */
    public boolean restored;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(){}
        public Companion(DefaultConstructorMarker defaultConstructorMarker){
            this();
        }

        public final SavedStateRegistryController create(SavedStateRegistryOwner owner) {
            Intrinsics.checkNotNullParameter(owner, "owner");
            return new SavedStateRegistryController(owner, null);
        }
    }

    public SavedStateRegistryController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        this.registry = new SavedStateRegistry();
    }

    public SavedStateRegistryController(SavedStateRegistryOwner owner, DefaultConstructorMarker defaultConstructorMarker) {
        this(owner);
    }

    public static final SavedStateRegistryController create(SavedStateRegistryOwner owner) {
        return Companion.create(owner);
    }

    public final SavedStateRegistry getRegistry() {
        return this.registry;
    }

    public final void performAttach() {
        Lifecycle lifecycle = this.owner.getLifecycle();

        // Checked first, so a late call throws before any observer is added or the registry is
        // touched.
        if(lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED)

            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");

        // Recreator is registered as a lifecycle observer before the registry is attached to the
        // same lifecycle.
        lifecycle.addObserver(new Recreator(this.owner));
        this.registry.performAttach$savedstate_release(lifecycle);
        this.restored = true;
    }

    public final void performRestore(Bundle savedState) {
        if(!this.restored)
            performAttach();

        Lifecycle lifecycle = this.owner.getLifecycle();

        // Example: with the owner RESUMED the check fails and the exception names RESUMED; at
        // CREATED the bundle is restored.
        if(lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED))

            throw new IllegalStateException("performRestore cannot be called when owner is "+lifecycle.getCurrentState());

        this.registry.performRestore$savedstate_release(savedState);
    }

    /**
     * Rejects a null bundle, then lets the registry write its saved state into it.
     */
    public final void performSave(final Bundle outBundle) {
        Intrinsics.checkNotNullParameter(outBundle, "outBundle");
        this.registry.performSave(outBundle);
    }
}
