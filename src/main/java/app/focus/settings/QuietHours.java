/*
 * Immutable quiet-hours setting made of a start hour, an end hour and an enabled flag, compared
 * and hashed on all three.
 */
package app.focus.settings;

public final class QuietHours {
    public final int endHour;
    public final boolean enabled;
    public final int startHour;

    /**
     * Arguments come as start, end, enabled; the hours are stored without any range check.
     */
    public QuietHours(int startHour, int endHour, boolean enabled) {
        this.enabled = enabled;
        this.startHour = startHour;
        this.endHour = endHour;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuietHours)) {
            return false;
        }
        QuietHours quietHours = (QuietHours) obj;
        // enabled takes part in equality, so QuietHours(22,7,false) and QuietHours(22,7,true) are
        // unequal.
        if (this.enabled != quietHours.enabled || this.startHour != quietHours.startHour || this.endHour != quietHours.endHour) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.endHour) + androidx.compose.animation.a_2.c(this.startHour, Boolean.hashCode(this.enabled) * 31, 31);
    }

    @Override
    public final String toString() {
        // Prints enabled first, then startHour and endHour, for example starting
        // QuietHours(enabled=true, startHour=22.
        StringBuilder sb = new StringBuilder("QuietHours(enabled=");
        sb.append(this.enabled);
        sb.append(", startHour=");
        sb.append(this.startHour);
        sb.append(", endHour=");
        return androidx.compose.foundation.text.selection.a_2.r(sb, this.endHour, ")");
    }
}
