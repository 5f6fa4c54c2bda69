/*
 * Immutable onboarding action that carries one boolean. Two instances are equal exactly when
 * granted matches, hashCode follows Boolean.hashCode, and toString shows the field.
 */
package app.onboarding;

public final class SetNotificationsGranted implements OnboardingAction {
    public final boolean granted;

    public SetNotificationsGranted(boolean granted) {
        this.granted = granted;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof rejects null, so equals(null) is false rather than an exception.
        if (!(other instanceof SetNotificationsGranted)) return false;
        SetNotificationsGranted that = (SetNotificationsGranted) other;
        return granted == that.granted;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(granted);
    }

    @Override
    public String toString() {
        return new StringBuilder("SetNotificationsGranted(granted=").append(granted).append(")").toString();
    }
}
