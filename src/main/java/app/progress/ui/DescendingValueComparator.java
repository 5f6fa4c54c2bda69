/*
 * Feeds sorts of journey history items, reading each item's sessionId as a boxed Long.
 */
package app.progress.ui;

import java.util.Comparator;

import app.core.AppUtils;
import app.progress.JourneyHistoryItem;

// Orders items by sessionId, largest first.
public final class DescendingValueComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // Passing o2 before o1 reverses compareNullable's order; each argument must be a
        // JourneyHistoryItem or the cast throws.
        return AppUtils.compareNullable((Comparable) Long.valueOf(((JourneyHistoryItem) o2).getSessionId()), (Comparable) Long.valueOf(((JourneyHistoryItem) o1).getSessionId()));
    }
}
