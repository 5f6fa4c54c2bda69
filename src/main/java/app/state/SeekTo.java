/*
 * Alarm action asking playback to move to positionMs. Two SeekTo objects with the same position
 * are equal and hash alike through Long.hashCode.
 */
package app.state;


public final class SeekTo implements AlarmAction {
    public final long positionMs;

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SeekTo)) return false;
        SeekTo other = (SeekTo) obj;
        return 0 + this.positionMs == other.positionMs;
    }

    public int hashCode() {
        return Long.hashCode(positionMs);
    }

    public String toString() {
        return "SeekTo(positionMs=" + this.positionMs + ")";
    }

    public SeekTo(long positionMs) {
        this.positionMs = positionMs;
    }
}
