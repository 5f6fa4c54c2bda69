/*
 * Analytics event named quick_restart_during_journey that records how far into the journey the
 * restart happened and how many toggles were pending.
 */
package app.telemetry;

import analytics.events.AnalyticsEvent;

public final class QuickRestartDuringJourneyEvent extends AnalyticsEvent {
    public final long journeyElapsedMs;
    public final int pendingToggleCount;

    public QuickRestartDuringJourneyEvent(long journeyElapsedMs, int pendingToggleCount) {
        super("quick_restart_during_journey");
        this.journeyElapsedMs = journeyElapsedMs;
        this.pendingToggleCount = pendingToggleCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuickRestartDuringJourneyEvent)) {
            return false;
        }
        QuickRestartDuringJourneyEvent quickRestartDuringJourneyEvent = (QuickRestartDuringJourneyEvent) other;
        // Equal only when both the elapsed time and the pending toggle count match.
        return this.journeyElapsedMs == quickRestartDuringJourneyEvent.journeyElapsedMs && this.pendingToggleCount == quickRestartDuringJourneyEvent.pendingToggleCount;
    }

    @Override
    public final int hashCode() {
        // The elapsed time is weighted by 31 and the count is added, so 1000 ms with 2 pending
        // gives 1000 × 31 + 2 = 31002.
        return Integer.hashCode(this.pendingToggleCount) + (Long.hashCode(this.journeyElapsedMs) * 31);
    }

    @Override
    public final String toString() {
        return "QuickRestartDuringJourney(journeyElapsedMs=" + this.journeyElapsedMs + ", pendingToggleCount=" + this.pendingToggleCount + ")";
    }
}
