/*
 * Loyalty event carrying a duration in milliseconds; two events are equal exactly when their
 * durations match, and the hash is taken from that same value.
 */
package app.retention;


public final class StartJourneyEvent implements LoyaltyEvent {
    public final long durationMs;

    public StartJourneyEvent(long durationMs) {
        this.durationMs = durationMs;
    }

    public final String toString() {
        // Renders, for example, a duration of 1500 as StartJourney(durationMs=1500).
        StringBuilder builder = new StringBuilder("StartJourney(durationMs=");
        return builder.append(this.durationMs).append(")").toString();
    }

    public final int hashCode() {
        return Long.hashCode(this.durationMs);
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StartJourneyEvent)) return false;
        StartJourneyEvent event = (StartJourneyEvent) other;
        if (this.durationMs != event.durationMs) return false;
        return true;
    }
}
