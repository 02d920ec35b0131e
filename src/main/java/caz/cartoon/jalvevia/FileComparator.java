/*
 * A stateless comparator for File objects that hands every comparison to
 * Creation_act.compareByLastModified, shared through INSTANCE.
 */
package caz.cartoon.jalvevia;

import java.io.File;
import java.util.Comparator;

public final class FileComparator implements Comparator<File> {
    public static final FileComparator INSTANCE = new FileComparator();

    @Override
    public final int compare(File a, File b) {
        return Creation_act.compareByLastModified(a, b);
    }
}
