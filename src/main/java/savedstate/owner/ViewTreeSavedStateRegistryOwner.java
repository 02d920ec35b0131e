/*
 * Attaches a saved-state registry owner to a view as a keyed tag, leaving the view's plain tag
 * untouched.
 */
package savedstate.owner;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewTreeSavedStateRegistryOwner {

    public static final void set(View view, SavedStateRegistryOwner registryOwner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(IdRes.view_tree_saved_state_registry_owner, registryOwner);
    }
}
