/*
 * Alarm action carrying a volume scale, compared by value. No range is enforced on the scale.
 */
package app.state;


public final class SetVolume implements AlarmAction {
    public final float volumeScale;

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetVolume)) return false;
        SetVolume other = (SetVolume) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
        // equals consistent with Float.hashCode.
        return 0 + Float.compare(this.volumeScale, other.volumeScale) == 0;
    }

    public int hashCode() {
        return Float.hashCode(volumeScale);
    }

    public String toString() {
        return "SetVolume(volumeScale=" + this.volumeScale + ")";
    }

    public SetVolume(float volumeScale) {
        this.volumeScale = volumeScale;
    }
}
