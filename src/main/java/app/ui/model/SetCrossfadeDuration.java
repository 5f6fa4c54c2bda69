/*
 * Audio command carrying a crossfade duration in whole seconds. Equality and hash depend only on
 * that int, and no range is checked here, so zero or negative values pass through unchanged.
 */
package app.ui.model;

public final class SetCrossfadeDuration implements AudioCommand {
    public final int durationSeconds;

    public SetCrossfadeDuration(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetCrossfadeDuration)) {
            return false;
        }
        return this.durationSeconds == ((SetCrossfadeDuration) obj).durationSeconds;
    }

    public final int hashCode() {
        return Integer.hashCode(this.durationSeconds);
    }

    public final String toString() {
        return androidx.compose.foundation.text.selection.a_2.r(new StringBuilder("SetCrrfDuration(durationS="), this.durationSeconds, ")");
    }
}
