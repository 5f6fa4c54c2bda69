/*
 * Immutable value holding delivery counts for today, the week and the month, the last delivery
 * time in milliseconds, and a per-category state map. equals and hashCode cover every field, so
 * two instances built from the same numbers and an equal map are interchangeable in comparisons
 * and as hash keys.
 */
package app.retention;

import java.util.LinkedHashMap;

public final class BudgetCounters {
    public final int todayCount;
    public final int weekCount;
    public final int monthCount;
    public final long lastDeliveryMs;
    /**
     * Compared with the map's own equals, which ignores insertion order; the reference is final,
     * but the map it points to can still be changed by whoever holds it.
     */
    public final LinkedHashMap categoryStates;

    public BudgetCounters(int todayCount, int weekCount, int monthCount, long lastDeliveryMs, LinkedHashMap linkedHashMap) {
        this.todayCount = todayCount;
        this.weekCount = weekCount;
        this.monthCount = monthCount;
        this.lastDeliveryMs = lastDeliveryMs;
        this.categoryStates = linkedHashMap;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BudgetCounters)) {
            return false;
        }
        BudgetCounters counters = (BudgetCounters) other;
        if (this.todayCount != counters.todayCount) {
            return false;
        }
        if (this.weekCount != counters.weekCount) {
            return false;
        }
        if (this.monthCount != counters.monthCount) {
            return false;
        }
        if (this.lastDeliveryMs != counters.lastDeliveryMs) {
            return false;
        }
        // The map is compared last, after the cheaper primitive checks have passed.
        return this.categoryStates.equals(counters.categoryStates);
    }

    public final int hashCode() {
        int result = Integer.hashCode(this.todayCount);
        result = androidx.compose.animation.a_2.c(this.weekCount, result * 31, 31);
        result = androidx.compose.animation.a_2.c(this.monthCount, result, 31);
        result = androidx.compose.foundation.text.selection.a_2.z(result, 31, this.lastDeliveryMs);
        return this.categoryStates.hashCode() + result;
    }

    public final String toString() {
        return "BudgetCounters(todayCount=" + this.todayCount + ", weekCount=" + this.weekCount + ", monthCount=" + this.monthCount + ", lastDeliveryMs=" + this.lastDeliveryMs + ", categoryStates=" + this.categoryStates + ")";
    }
}
