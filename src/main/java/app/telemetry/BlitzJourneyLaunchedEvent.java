/*
 * Analytics event named blitz_journey_launched that carries only affirmationCount; the duration
 * and device tier appear as fixed text in toString, not as fields.
 */
package app.telemetry;

import analytics.events.AnalyticsEvent;

public final class BlitzJourneyLaunchedEvent extends AnalyticsEvent {
    public final int affirmationCount;


    public BlitzJourneyLaunchedEvent(int affirmationCount) {
        super("blitz_journey_launched");
        this.affirmationCount = affirmationCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlitzJourneyLaunchedEvent)) {
            return false;
        }
        BlitzJourneyLaunchedEvent blitzJourneyLaunchedEvent = (BlitzJourneyLaunchedEvent) other;
        return this.affirmationCount == blitzJourneyLaunchedEvent.affirmationCount;
    }

    @Override
    public final int hashCode() {
        // Only affirmationCount varies and the rest are constants, so equal events share a hash as
        // equals requires.
        return (Long.hashCode(180000L) + (Integer.hashCode(this.affirmationCount) * 31)) * 31 + 2217378;
    }

    @Override
    public final String toString() {
        // For affirmationCount 5 this yields BlitzJourneyLaunched(affirmationCount=5,
        // durationMs=180000, deviceTier=HIGH).
        return "BlitzJourneyLaunched(affirmationCount=" + this.affirmationCount + ", durationMs=180000, deviceTier=HIGH)";
    }
}
