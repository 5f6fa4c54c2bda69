/*
 * Restore progress state for the database step, carrying an unchecked percent value. Two instances
 * are equal exactly when their percents match, e.g. RestoringDatabases(percent=40) equals another
 * instance built with 40.
 */
package app.backup;

public final class RestoringDatabasesState extends RestoreProgress {
    public final int percent;
    public RestoringDatabasesState(int i) {
        this.percent = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RestoringDatabasesState)) {
            return false;
        }
        return this.percent == ((RestoringDatabasesState) obj).percent;
    }

    public final int hashCode() {
        return Integer.hashCode(this.percent);
    }

    public final String toString() {
        return androidx.compose.foundation.text.selection.a_2.r(new StringBuilder("RestoringDatabases(percent="), this.percent, ")");
    }
}
