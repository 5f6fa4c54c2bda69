/*
 * Onboarding event with no fields. Every ShowError equals every other, each shares one fixed
 * hashCode, and toString returns fixed text that includes a message.
 */
package app.onboarding;

public final class ShowError implements OnboardingEvent {
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ShowError)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 1425679983;
    }

    @Override
    public String toString() {
        return "ShowError(message=Failed to save profile. Please try again.)";
    }
}
