/*
 * Immutable onboarding action that carries one boolean. Two instances are equal exactly when
 * granted matches, hashCode follows Boolean.hashCode, and toString shows the field.
 */
package app.onboarding;

public final class SetMicPermissionGranted implements OnboardingAction {
    public final boolean granted;

    public SetMicPermissionGranted(boolean granted) {
        this.granted = granted;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof rejects null, so equals(null) returns false without throwing.
        if (!(other instanceof SetMicPermissionGranted)) return false;
        SetMicPermissionGranted that = (SetMicPermissionGranted) other;
        return granted == that.granted;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(granted);
    }

    @Override
    public String toString() {
        return new StringBuilder("SetMicPermissionGranted(granted=").append(granted).append(")").toString();
    }
}
