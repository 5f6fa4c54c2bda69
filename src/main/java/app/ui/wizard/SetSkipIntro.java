/*
 * A wizard action holding a single skip flag. Two actions are equal exactly when their flags
 * match, hashing uses Boolean.hashCode, and the text reads SetSkipIntro(skip=true) or
 * SetSkipIntro(skip=false).
 */
package app.ui.wizard;

import app.audio4.TextBuilders;

public final class SetSkipIntro implements WizardAction {
    public final boolean skip;

    public SetSkipIntro(boolean skip) {
        this.skip = skip;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetSkipIntro)) {
            return false;
        }
        return this.skip == ((SetSkipIntro) other).skip;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.skip);
    }

    @Override
    public final String toString() {
        return TextBuilders.appendBooleanString(new StringBuilder("SetSkipIntro(skip="), this.skip, ")");
    }
}
