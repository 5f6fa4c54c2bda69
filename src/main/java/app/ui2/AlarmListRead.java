/*
 * Immutable pair of an alarm list and a validity flag, compared and hashed by both fields
 * together.
 */
package app.ui2;

import java.util.List;

/**
 * Result of loading the alarm list: the alarms and whether the read is valid.
 */
public final class AlarmListRead {
    public final List<AlarmItem> alarms;
    public final boolean valid;

    public AlarmListRead(List alarms, boolean valid) {
        this.alarms = alarms;
        this.valid = valid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AlarmListRead)) return false;
        AlarmListRead that = (AlarmListRead) o;
        return alarms.equals(that.alarms) && valid == that.valid;
    }

    @Override
    public int hashCode() {
        // Starts from the list's hash. For an empty list (hash 1) with valid true, this gives 31 *
        // 1 + 1231 = 1262, because Boolean.hashCode maps true to 1231 and false to 1237.
        int result = alarms.hashCode();
        result = 31 * result + Boolean.hashCode(valid);
        return result;
    }

    @Override
    public String toString() {
        return "AlarmListRead(alarms=" + alarms + ", valid=" + valid + ')';
    }
}
