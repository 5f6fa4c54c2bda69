/*
 * Immutable state value that records only whether something was saved; two instances with the same
 * flag are equal and share a hash code.
 */
package app.quickplay;

import app.audio4.TextBuilders;

public final class FinishedState implements BackupOptionsContent {
    public final boolean saved;

    public FinishedState(boolean z) {
        this.saved = z;
    }

    public final boolean getSaved() {
        return this.saved;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof FinishedState) && this.saved == ((FinishedState) other).saved;
    }

    @Override
    public final int hashCode() {
        // The hash depends only on saved, which matches equals.
        return Boolean.hashCode(this.saved);
    }

    @Override
    public final String toString() {
        // Produces text such as Finished(saved=true).
        return TextBuilders.appendBooleanString(new StringBuilder("Finished(saved="), this.saved, ")");
    }
}
