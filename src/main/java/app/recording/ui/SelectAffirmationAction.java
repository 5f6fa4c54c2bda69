/*
 * Value object carrying one int index. Two instances are equal exactly when their indexes match.
 */
package app.recording.ui;

public final class SelectAffirmationAction implements UpdateDraftAction {
    public final int index;

    public SelectAffirmationAction(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectAffirmationAction)) {
            return false;
        }
        return this.index == ((SelectAffirmationAction) obj).index;
    }

    @Override
    public final int hashCode() {
        // The hash is built from the same index that equals compares, so equal actions always hash
        // alike.
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        // A builder seeded with the class label is passed, with the index and a closing
        // parenthesis, to the helper that produces the text.
        return androidx.compose.foundation.text.selection.a_2.r(new StringBuilder("SelectAffirmation(index="), this.index, ")");
    }
}
