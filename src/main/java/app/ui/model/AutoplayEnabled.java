/*
 * Immutable AutoplayState carrying one enabled flag, with equality and hash on that flag. Its text
 * form is labelled Visible.
 */
package app.ui.model;

import app.audio4.TextBuilders;

public final class AutoplayEnabled implements AutoplayState {
    public final boolean isEnabled;

    public AutoplayEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check means a different class holding the same flag, such as Affirmation,
        // is still unequal.
        return (obj instanceof AutoplayEnabled) && this.isEnabled == ((AutoplayEnabled) obj).isEnabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isEnabled);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Visible(isEnabled=");
        return TextBuilders.appendBooleanString(sb, this.isEnabled, ")");
    }
}
