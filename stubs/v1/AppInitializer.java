// Stand-in for the initialiser of an SDK that can't be had, which GlobalClass calls in onCreate:
// there is nothing to initialise here.
package v1;

import android.content.Context;

public class AppInitializer {
    public static void init(Context context) {
    }
}
