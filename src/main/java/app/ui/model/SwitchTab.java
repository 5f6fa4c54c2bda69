/*
 * Audio command that selects a tab by index. Equality and hash use only that int, and the code
 * accepts any value, including negatives, without checks.
 */
package app.ui.model;

public final class SwitchTab implements AudioCommand {
    public final int tabIndex;

    public SwitchTab(int i) {
        this.tabIndex = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SwitchTab)) {
            return false;
        }
        return this.tabIndex == ((SwitchTab) obj).tabIndex;
    }

    public final int hashCode() {
        return Integer.hashCode(this.tabIndex);
    }

    public final String toString() {
        return androidx.compose.foundation.text.selection.a_2.r(new StringBuilder("SwitchTab(tabIndex="), this.tabIndex, ")");
    }
}
