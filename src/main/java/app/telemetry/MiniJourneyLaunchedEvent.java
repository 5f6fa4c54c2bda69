/*
 * Analytics event named mini_journey_launched that carries an affirmation count and a duration in
 * milliseconds, with value equality over both.
 */
package app.telemetry;

import analytics.events.AnalyticsEvent;

public final class MiniJourneyLaunchedEvent extends AnalyticsEvent {
    public final int affirmationCount;
    public final long durationMs;

    public MiniJourneyLaunchedEvent(int affirmationCount, long durationMs) {
        super("mini_journey_launched");
        this.affirmationCount = affirmationCount;
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MiniJourneyLaunchedEvent)) {
            return false;
        }
        MiniJourneyLaunchedEvent miniJourneyLaunchedEvent = (MiniJourneyLaunchedEvent) other;
        return this.affirmationCount == miniJourneyLaunchedEvent.affirmationCount && this.durationMs == miniJourneyLaunchedEvent.durationMs;
    }

    @Override
    public final int hashCode() {
        // For affirmationCount 3 and durationMs 60000 this gives 60000 + 93 = 60093, since
        // Long.hashCode of a non-negative value below 2^31 is the value itself.
        return Long.hashCode(this.durationMs) + (Integer.hashCode(this.affirmationCount) * 31);
    }

    @Override
    public final String toString() {
        // Lists both fields, for example MiniJourneyLaunched(affirmationCount=3,
        // durationMs=60000).
        return "MiniJourneyLaunched(affirmationCount=" + this.affirmationCount + ", durationMs=" + this.durationMs + ")";
    }
}
