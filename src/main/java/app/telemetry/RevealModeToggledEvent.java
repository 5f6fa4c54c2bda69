/*
 * Analytics event named reveal_mode_toggled that records whether reveal mode was switched on and
 * the journey time at which it happened.
 */
package app.telemetry;

import analytics.events.AnalyticsEvent;

public final class RevealModeToggledEvent extends AnalyticsEvent {
    public final boolean activated;
    public final long journeyElapsedMs;


    public RevealModeToggledEvent(boolean activated, long journeyElapsedMs) {
        super("reveal_mode_toggled");
        this.activated = activated;
        this.journeyElapsedMs = journeyElapsedMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RevealModeToggledEvent)) {
            return false;
        }
        RevealModeToggledEvent revealModeToggledEvent = (RevealModeToggledEvent) other;
        return this.activated == revealModeToggledEvent.activated && this.journeyElapsedMs == revealModeToggledEvent.journeyElapsedMs;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so activated true at 500 ms
        // yields 1231 × 31 + 500 = 38661.
        return Long.hashCode(this.journeyElapsedMs) + (Boolean.hashCode(this.activated) * 31);
    }

    @Override
    public final String toString() {
        // Prints both fields, for example RevealModeToggled(activated=true, journeyElapsedMs=500).
        return "RevealModeToggled(activated=" + this.activated + ", journeyElapsedMs=" + this.journeyElapsedMs + ")";
    }
}
