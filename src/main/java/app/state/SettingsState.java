/*
 * Immutable snapshot of three feature switches and a default volume. It has value-based equals and
 * hashCode, so two snapshots holding the same values compare equal and hash alike.
 */
package app.state;

/** Settings State */
public final class SettingsState {
    public final boolean skipIntroEnabled;
    public final boolean loopEnabled;
    public final boolean notificationsEnabled;
    public final float defaultVolume;

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SettingsState)) return false;
        SettingsState other = (SettingsState) obj;
        if (this.skipIntroEnabled != other.skipIntroEnabled) return false;
        if (this.loopEnabled != other.loopEnabled) return false;
        if (this.notificationsEnabled != other.notificationsEnabled) return false;
        // Float.compare rather than == makes NaN equal to itself and tells 0.0f from -0.0f,
        // matching Float.hashCode.
        return Float.compare(this.defaultVolume, other.defaultVolume) == 0;
    }

    public int hashCode() {
        // Fields are folded in declaration order with multiplier 31. For example, all three flags
        // false (1237 each) and volume 0.0f (hash 0) give ((1237*31+1237)*31+1237)*31 = 38078571.
        int result = Boolean.hashCode(skipIntroEnabled);
        result = 31 * result + Boolean.hashCode(loopEnabled);
        result = 31 * result + Boolean.hashCode(notificationsEnabled);
        result = 31 * result + Float.hashCode(defaultVolume);
        return result;
    }

    public String toString() {
        return "SettingsState(skipIntroEnabled=" + this.skipIntroEnabled + ", loopEnabled=" + this.loopEnabled + ", notificationsEnabled=" + this.notificationsEnabled + ", defaultVolume=" + this.defaultVolume + ")";
    }

    public SettingsState(boolean skipIntroEnabled, boolean loopEnabled, boolean notificationsEnabled, float defaultVolume) {
        this.skipIntroEnabled = skipIntroEnabled;
        this.loopEnabled = loopEnabled;
        this.notificationsEnabled = notificationsEnabled;
        this.defaultVolume = defaultVolume;
    }
}
