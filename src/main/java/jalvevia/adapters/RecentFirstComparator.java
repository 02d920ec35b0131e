/*
 * Untyped comparator that casts both arguments to File and orders them newest first through
 * RecentWorkAdapter.compareNewestFirst; a non-File argument throws ClassCastException.
 */
package jalvevia.adapters;

import java.io.File;
import java.util.Comparator;

public final class RecentFirstComparator implements Comparator{
    public static final RecentFirstComparator INSTANCE = new RecentFirstComparator();

    @Override
    public final int compare(Object first, Object second) {
        return RecentWorkAdapter.compareNewestFirst((File) first, (File) second);
    }
}
