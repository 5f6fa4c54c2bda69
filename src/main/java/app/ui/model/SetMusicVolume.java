/*
 * Audio command carrying one float music volume value, compared by value.
 */
package app.ui.model;

public final class SetMusicVolume implements AudioCommand {
    public final float musicVolumeDb;

    public SetMusicVolume(float f) {
        this.musicVolumeDb = f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetMusicVolume)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode, so equal commands always hash alike.
        return Float.compare(this.musicVolumeDb, ((SetMusicVolume) obj).musicVolumeDb) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.musicVolumeDb);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("SetMusicVolume(volumeDb=");
        return androidx.compose.animation.a_2.p(this.musicVolumeDb, ")", builder);
    }
}
