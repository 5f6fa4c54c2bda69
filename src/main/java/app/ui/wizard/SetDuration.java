/*
 * A wizard action carrying one int duration in milliseconds, with value equality on that int.
 * Actions with the same value are equal and hash alike. The text form starts with
 * "SetDuration(durationMs=", then the helper adds the number and the closing parenthesis.
 */
package app.ui.wizard;

import androidx.compose.foundation.text.selection.a_2;

public final class SetDuration implements WizardAction {
    public final int durationMs;

    public SetDuration(int durationMs) {
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetDuration)) {
            return false;
        }
        // Only the duration is compared; zero and negative values are accepted and compared like
        // any other.
        return this.durationMs == ((SetDuration) other).durationMs;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.durationMs);
    }

    @Override
    public final String toString() {
        return a_2.r(new StringBuilder("SetDuration(durationMs="), this.durationMs, ")");
    }
}
