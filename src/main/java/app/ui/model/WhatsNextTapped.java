/*
 * Affirmation action recording which SuggestionKind was tapped. Equality compares kind by
 * reference, and hashCode reads it directly, so a null kind makes hashCode throw.
 */
package app.ui.model;

public final class WhatsNextTapped implements AffirmationAction {
    public final SuggestionKind kind;

    public WhatsNextTapped(SuggestionKind suggestionKind) {
        this.kind = suggestionKind;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof WhatsNextTapped) && this.kind == ((WhatsNextTapped) obj).kind;
    }

    public final int hashCode() {
        return this.kind.hashCode();
    }

    public final String toString() {
        return "WhatsNextTapped(kind=" + this.kind + ")";
    }
}
