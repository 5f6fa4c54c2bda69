/*
 * Analytics event named onboarding_privacy_skipped that records the last step reached before
 * skipping and is compared by that value alone.
 */
package app.telemetry;

import analytics.events.AnalyticsEvent;

public final class OnboardingPrivacySkippedEvent extends AnalyticsEvent {
    public final int lastStepReached;


    public OnboardingPrivacySkippedEvent(int lastStepReached) {
        super("onboarding_privacy_skipped");
        this.lastStepReached = lastStepReached;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnboardingPrivacySkippedEvent)) {
            return false;
        }
        OnboardingPrivacySkippedEvent onboardingPrivacySkippedEvent = (OnboardingPrivacySkippedEvent) other;
        return this.lastStepReached == onboardingPrivacySkippedEvent.lastStepReached;
    }

    @Override
    public final int hashCode() {
        // The hash is lastStepReached itself, since Integer.hashCode is the identity, so equal
        // events always hash alike.
        return Integer.hashCode(this.lastStepReached);
    }

    @Override
    public final String toString() {
        // A skip at step 2 prints OnboardingPrivacySkipped(lastStepReached=2).
        return "OnboardingPrivacySkipped(lastStepReached=" + this.lastStepReached + ")";
    }
}
