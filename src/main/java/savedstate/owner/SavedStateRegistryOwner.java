/*
 * Extends the androidx owner interface and redeclares its registry getter for this package.
 */
package savedstate.owner;

import androidx.savedstate.SavedStateRegistry;

public interface SavedStateRegistryOwner extends androidx.savedstate.SavedStateRegistryOwner {

    SavedStateRegistry getSavedStateRegistry();
}
