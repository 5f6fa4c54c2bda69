/*
 * Immutable onboarding action that carries one boolean. Two instances are equal exactly when
 * granted matches, hashCode follows Boolean.hashCode, and toString prints the class name and
 * field.
 */
package app.onboarding;

public final class SetAlarmsPermissionGranted implements OnboardingAction {
    public final boolean granted;

    public SetAlarmsPermissionGranted(boolean granted) {
        this.granted = granted;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also rejects null, so equals(null) returns false and never throws.
        if (!(other instanceof SetAlarmsPermissionGranted)) return false;
        SetAlarmsPermissionGranted that = (SetAlarmsPermissionGranted) other;
        return granted == that.granted;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(granted);
    }

    @Override
    public String toString() {
        return new StringBuilder("SetAlarmsPermissionGranted(granted=").append(granted).append(")").toString();
    }
}
