/*
 * Coach notice carrying the number of sessions today. Two nudges are equal when the counts match,
 * and the hash comes from the same int.
 */
package app.ui.model;

public final class WellbeingNudge implements CoachNotice {
    public final int sessionsToday;

    /**
     * The count is stored as given, with no check for zero or negative values.
     */
    public WellbeingNudge(int i) {
        this.sessionsToday = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WellbeingNudge)) {
            return false;
        }
        return this.sessionsToday == ((WellbeingNudge) obj).sessionsToday;
    }

    public final int hashCode() {
        return Integer.hashCode(this.sessionsToday);
    }

    public final String toString() {
        return androidx.compose.foundation.text.selection.a_2.r(new StringBuilder("WellbeingNudge(sessionsToday="), this.sessionsToday, ")");
    }
}
