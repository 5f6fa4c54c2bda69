/*
 * A wizard action carrying one PrimaryVoiceChoice, with equality and hashing based on that choice
 * alone.
 */
package app.ui.wizard;

public final class SetTier1PrimaryIVoice implements WizardAction {
    public final PrimaryVoiceChoice choice;

    public SetTier1PrimaryIVoice(PrimaryVoiceChoice choice) {
        this.choice = choice;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetTier1PrimaryIVoice)) {
            return false;
        }
        // Choices are compared with ==, by reference, so only the very same choice object makes
        // two actions equal.
        return this.choice == ((SetTier1PrimaryIVoice) other).choice;
    }

    @Override
    public final int hashCode() {
        return this.choice.hashCode();
    }

    @Override
    public final String toString() {
        return "SetTier1PrimaryIVoice(choice=" + this.choice + ")";
    }
}
