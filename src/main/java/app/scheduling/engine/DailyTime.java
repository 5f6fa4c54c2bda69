/*
 * Represents a daily wall-clock time used as a schedule. The constructor rejects an hour outside 0
 * to 23 and a minute outside 0 to 59. adjustTimestamp returns the next moment at that time of day
 * in the device's default time zone.
 */
package app.scheduling.engine;

import app.affirmation.core.TimingSchedule;

import java.util.Calendar;

public final class DailyTime extends TimingSchedule {

    public final int hour;

    public final int minute;

    public DailyTime(int hour, int minute) {
        super();
        this.hour = hour;
        this.minute = minute;
        // The fields are set before these checks, but an out-of-range value still throws
        // IllegalArgumentException, so no invalid instance escapes; for example, DailyTime(24, 0)
        // fails.
        if (hour < 0 || hour >= 24) {
            String message = "Hour must be 0-23, got " + hour;
            throw new IllegalArgumentException(message.toString());
        }
        if (minute < 0 || minute >= 60) {
            String message = "Minute must be 0-59, got " + minute;
            throw new IllegalArgumentException(message.toString());
        }
    }

    // Next occurrence of hour:minute strictly after the given time.
    @Override
    public final long adjustTimestamp(long baseTimestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseTimestamp);
        // Keeps the date of the base time and replaces its time of day, then clears the seconds
        // and milliseconds.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Uses <=, so a base exactly at hour:minute moves to the next day. For 08:00, a base of
        // 09:30 gives 08:00 tomorrow and a base of 07:00 gives 08:00 today. Adding a day rolls
        // over month and year ends.
        if (calendar.getTimeInMillis() <= baseTimestamp) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    @Override
    public final String toString() {
        return androidx.compose.foundation.text.selection.a_2.r(new StringBuilder("Daily(hour=").append(hour)
                .append(", minute="), minute, ")");
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(hour) * 31;
        // The hash is hour times 31 plus minute, which matches equals comparing both fields.
        return Integer.hashCode(minute) + result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DailyTime)) {
            return false;
        }
        DailyTime other = (DailyTime) o;
        if (hour != other.hour) {
            return false;
        }
        return minute == other.minute;
    }
}
