/*
 * Supplies the view tag key used by ViewTreeSavedStateRegistryOwner.set.
 */
package savedstate.owner;

public abstract class IdRes {

    public static final int view_tree_saved_state_registry_owner;

    static {
        view_tree_saved_state_registry_owner=2131296999;
    }
}
