/*
 * A plain value holder for a quiet-hours setting: an enabled flag plus a start hour and an end
 * hour, with equality, hashing and a string form built from all three.
 */
package app.scheduling.engine;

public final class QuietHoursData {

    public final boolean enabled;

    public final int startHour;

    public final int endHour;

    /**
     * The argument order is start, end, enabled, which differs from the field order and the
     * toString order; the hours are stored without range checks.
     */
    public QuietHoursData(int startHour, int endHour, boolean enabled) {
        super();
        this.enabled = enabled;
        this.startHour = startHour;
        this.endHour = endHour;
    }

    @Override
    public final String toString() {
        return androidx.compose.foundation.text.selection.a_2.r(new StringBuilder("QuietHoursData(enabled=").append(enabled)
                .append(", startHour=").append(startHour).append(", endHour="), endHour, ")");
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(enabled) * 31;
        int combined = androidx.compose.animation.a_2.c(startHour, result, 31);
        return Integer.hashCode(endHour) + combined;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QuietHoursData)) {
            return false;
        }
        QuietHoursData other = (QuietHoursData) o;
        if (enabled != other.enabled) {
            return false;
        }
        if (startHour != other.startHour) {
            return false;
        }
        // Two settings are equal only when the flag and both hours match, so two disabled settings
        // with different hours are still unequal.
        return endHour == other.endHour;
    }
}
