/*
 * Orders NotificationSound objects by display name through AppUtils.compareNullable; any other
 * element type throws ClassCastException.
 */
package app.ui2;

import java.util.Comparator;

import app.core.AppUtils;

public final class SortKeyComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return AppUtils.compareNullable((Comparable) ((NotificationSound) first).getDisplayName(), (Comparable) ((NotificationSound) second).getDisplayName());
    }
}
