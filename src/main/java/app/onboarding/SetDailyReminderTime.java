/*
 * Immutable onboarding action that carries an hour and a minute, with value equality over both
 * fields. Values are stored as given, and nothing here checks their range.
 */
package app.onboarding;

public final class SetDailyReminderTime implements OnboardingAction {
    public final int hour;
    public final int minute;

    public SetDailyReminderTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SetDailyReminderTime)) return false;
        SetDailyReminderTime that = (SetDailyReminderTime) other;
        // The hour is compared first, so a mismatch returns before the minute is checked.
        if (hour != that.hour) return false;
        return minute == that.minute;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(hour);
        // Integer.hashCode returns the int itself, so hour 7 and minute 30 give 31 * 7 + 30 = 247.
        return 31 * result + Integer.hashCode(minute);
    }

    @Override
    public String toString() {
        return androidx.compose.foundation.text.selection.a_2.r(
            new StringBuilder("SetDailyReminderTime(hour=").append(hour).append(", minute="),
            minute,
            ")"
        );
    }
}
