/*
 * Alarm action naming, by id, the alarm whose delete selection is toggled. Equality and hash
 * depend only on alarmId, so two toggles of alarm 4 are equal and both hash to 4.
 */
package app.state;


public final class ToggleAlarmDeleteSelection implements AlarmAction {
    public final int alarmId;

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ToggleAlarmDeleteSelection)) return false;
        ToggleAlarmDeleteSelection other = (ToggleAlarmDeleteSelection) obj;
        return 0 + this.alarmId == other.alarmId;
    }

    public int hashCode() {
        return Integer.hashCode(alarmId);
    }

    public String toString() {
        return "ToggleAlarmDeleteSelection(alarmId=" + this.alarmId + ")";
    }

    public ToggleAlarmDeleteSelection(int alarmId) {
        this.alarmId = alarmId;
    }
}
