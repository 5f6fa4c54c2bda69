/*
 * Orders Category values by enum declaration order, comparing their ordinals through
 * AppUtils.compareNullable. Both arguments must be non-null Category values, because the cast or
 * the ordinal call fails first.
 */
package app.ui.soundscape;

import app.backgroundmusic.Category;
import app.core.AppUtils;

import java.util.Comparator;

public final class OrdinalComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return AppUtils.compareNullable((Comparable) Integer.valueOf(((Category) first).ordinal()), (Comparable) Integer.valueOf(((Category) second).ordinal()));
    }
}
