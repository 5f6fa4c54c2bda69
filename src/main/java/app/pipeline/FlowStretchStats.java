/*
 * Immutable summary of stretching across cycles: how many cycles were stretched, the total and the
 * largest single stretch in milliseconds, and whether starvation was averted in all of them.
 * FlowStretchTracker.snapshot builds one from its running counters. It derives the flag from
 * whether its fill level equals its target level.
 */
package app.pipeline;

import androidx.compose.foundation.text.selection.a_2;

public final class FlowStretchStats {
    public final long maxSingleStretchMs;
    public final long totalStretchMs;
    public final int stretchedCycleCount;
    public final boolean allStarvationAverted;

    /**
     * The constructor takes the count last and the flag just before it, so positional calls must
     * match this order rather than the field order. For example, the tracker passes totalStretchMs
     * first and maxSingleStretchMs second.
     */
    public FlowStretchStats(long totalStretchMs, long maxSingleStretchMs, boolean allStarvationAverted, int stretchedCycleCount) {
        this.stretchedCycleCount = stretchedCycleCount;
        this.totalStretchMs = totalStretchMs;
        this.maxSingleStretchMs = maxSingleStretchMs;
        this.allStarvationAverted = allStarvationAverted;
    }

    public final int getStretchedCycleCount() {
        return this.stretchedCycleCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlowStretchStats)) {
            return false;
        }
        FlowStretchStats flowStretchStats = (FlowStretchStats) obj;
        // Two summaries are equal only when all four fields match exactly.
        return this.stretchedCycleCount == flowStretchStats.stretchedCycleCount && this.totalStretchMs == flowStretchStats.totalStretchMs && this.maxSingleStretchMs == flowStretchStats.maxSingleStretchMs && this.allStarvationAverted == flowStretchStats.allStarvationAverted;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.allStarvationAverted) + a_2.z(a_2.z(Integer.hashCode(this.stretchedCycleCount) * 31, 31, this.totalStretchMs), 31, this.maxSingleStretchMs);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FlowStretchStats(stretchedCycleCount=");
        sb.append(this.stretchedCycleCount);
        sb.append(", totalStretchMs=");
        sb.append(this.totalStretchMs);
        sb.append(", maxSingleStretchMs=");
        sb.append(this.maxSingleStretchMs);
        sb.append(", allStarvationAverted=");
        sb.append(this.allStarvationAverted);
        sb.append(")");
        return sb.toString();
    }
}
