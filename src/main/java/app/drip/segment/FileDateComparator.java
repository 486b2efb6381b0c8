/*
 * Raw Comparator that casts both arguments to File and compares their lastModified times.
 */
package app.drip.segment;

import android.app.Activity;

import java.io.File;
import java.util.Comparator;

// Sorts files newest first.
public class FileDateComparator implements Comparator
{
    public FileDateComparator( Activity activity )
    {

    }

    public int compare( Object first, Object second )
    {
        File firstFile = ( File ) first;
        File secondFile = ( File ) second;
        long difference = firstFile.lastModified() - secondFile.lastModified();
        // A positive difference, meaning the first file is newer, returns -1, so that file sorts
        // first.
        return difference > 0L ? -1 : difference == 0L ? 0 : 1;
    }
}
