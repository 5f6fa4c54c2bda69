/*
 * Immutable onboarding action that carries one boolean. Two instances are equal exactly when
 * exempt matches, hashCode follows Boolean.hashCode, and toString prints the class name and field.
 */
package app.onboarding;

public final class SetBatteryOptimizationExempt implements OnboardingAction {
    public final boolean exempt;

    public SetBatteryOptimizationExempt(boolean exempt) {
        this.exempt = exempt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof rejects null, so equals(null) returns false rather than throwing.
        if (!(other instanceof SetBatteryOptimizationExempt)) return false;
        SetBatteryOptimizationExempt that = (SetBatteryOptimizationExempt) other;
        return exempt == that.exempt;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(exempt);
    }

    @Override
    public String toString() {
        return new StringBuilder("SetBatteryOptimizationExempt(exempt=").append(exempt).append(")").toString();
    }
}
