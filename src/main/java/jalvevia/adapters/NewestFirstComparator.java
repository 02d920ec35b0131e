/*
 * Untyped comparator that casts both arguments to File and orders them newest first by
 * last-modified time through MyWorkAdapter.compareNewestFirst.
 */
package jalvevia.adapters;

import java.io.File;
import java.util.Comparator;

public final class NewestFirstComparator implements Comparator {
    public static final NewestFirstComparator INSTANCE = new NewestFirstComparator();

    @Override
    public final int compare(Object first, Object second) {
        return MyWorkAdapter.compareNewestFirst((File) first, (File) second);
    }
}
