/*
 * Mutable per-cycle bookkeeping for stretching measured from a start time toward a limit, with
 * counters summarised by snapshot. setCycle resets the per-cycle stretch and the cursor only when
 * the cycle actually changes. Repeated calls for the same cycle therefore keep the state already
 * accumulated.
 */
package app.pipeline;

import java.util.ArrayList;

public final class FlowStretchTracker {
    public final long limitMs;
    public final long startMs;
    public long cursorMs;
    public int cycleIndex;
    public long stretchMs;
    public int fillLevel;
    public int targetLevel;
    public long totalStretchMs;
    public long maxSingleStretchMs;
    public int stretchedCycleCount;
    public final int capacity;
    public final ArrayList events;

    public FlowStretchTracker(long startMs, long limitMs) {
        this.limitMs = limitMs;
        this.startMs = startMs;
        this.cursorMs = startMs;
        // A value of -1 means no cycle yet, so the first setCycle(0) counts as a change and
        // resets.
        this.cycleIndex = -1;
        this.events = new ArrayList();
        this.capacity = 200;
    }

    public final FlowStretchStats snapshot() {
        // On a fresh tracker fillLevel and targetLevel are both 0, so the flag comes out true.
        return new FlowStretchStats(this.totalStretchMs, this.maxSingleStretchMs, this.fillLevel == this.targetLevel, this.stretchedCycleCount);
    }

    public final void setCycle(int cycle) {
        if (cycle != this.cycleIndex) {
            this.cycleIndex = cycle;
            this.stretchMs = 0;
            this.cursorMs = this.startMs;
        }
    }
}
