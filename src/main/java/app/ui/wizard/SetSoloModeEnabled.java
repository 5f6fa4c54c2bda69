/*
 * A wizard action holding one enabled flag. Equality and Boolean.hashCode depend only on that
 * flag, so every true instance is interchangeable, as is every false one. The text form reads
 * SetSoloModeEnabled(enabled=true) or SetSoloModeEnabled(enabled=false).
 */
package app.ui.wizard;

import app.audio4.TextBuilders;

public final class SetSoloModeEnabled implements WizardAction {
    public final boolean enabled;

    public SetSoloModeEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetSoloModeEnabled)) {
            return false;
        }
        return this.enabled == ((SetSoloModeEnabled) other).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return TextBuilders.appendBooleanString(new StringBuilder("SetSoloModeEnabled(enabled="), this.enabled, ")");
    }
}
