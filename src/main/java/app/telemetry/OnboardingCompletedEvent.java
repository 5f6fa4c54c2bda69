/*
 * Analytics event named onboarding_completed that records how many steps were completed and is
 * compared by that single count.
 */
package app.telemetry;

import analytics.events.AnalyticsEvent;

public final class OnboardingCompletedEvent extends AnalyticsEvent {
    public final int stepsCompleted;


    public OnboardingCompletedEvent(int stepsCompleted) {
        super("onboarding_completed");
        this.stepsCompleted = stepsCompleted;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnboardingCompletedEvent)) {
            return false;
        }
        OnboardingCompletedEvent onboardingCompletedEvent = (OnboardingCompletedEvent) other;
        return this.stepsCompleted == onboardingCompletedEvent.stepsCompleted;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so the hash equals stepsCompleted; 4 steps hash
        // to 4.
        return Integer.hashCode(this.stepsCompleted);
    }

    @Override
    public final String toString() {
        // For 4 steps this reads OnboardingCompleted(stepsCompleted=4).
        return "OnboardingCompleted(stepsCompleted=" + this.stepsCompleted + ")";
    }
}
