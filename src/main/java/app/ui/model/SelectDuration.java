/*
 * Immutable VoiceAction carrying a duration in milliseconds as an int. It is compared and hashed
 * by that value.
 */
package app.ui.model;

public final class SelectDuration implements VoiceAction {
    public final int durationMs;

    public SelectDuration(int durationMs) {
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SelectDuration) && this.durationMs == ((SelectDuration) obj).durationMs;
    }

    @Override
    public final int hashCode() {
        // The hash equals the duration itself, so 30000 hashes to 30000.
        return Integer.hashCode(this.durationMs);
    }

    @Override
    public final String toString() {
        return androidx.compose.foundation.text.selection.a_2.r(new StringBuilder("SelectDuration(durationMs="), this.durationMs, ")");
    }
}
