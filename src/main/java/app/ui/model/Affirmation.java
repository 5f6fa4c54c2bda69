/*
 * Immutable ContentState carrying one checkbox flag. It is compared and hashed by that flag alone,
 * and its toString builds the NeverAgreed label through TextBuilders.
 */
package app.ui.model;

import app.audio4.TextBuilders;

public final class Affirmation implements ContentState {
    public final boolean isCheckboxChecked;

    public Affirmation(boolean isCheckboxChecked) {
        this.isCheckboxChecked = isCheckboxChecked;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Affirmation) && this.isCheckboxChecked == ((Affirmation) obj).isCheckboxChecked;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two possible values
        // never share a hash.
        return Boolean.hashCode(this.isCheckboxChecked);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NeverAgreed(isCheckboxChecked=");
        return TextBuilders.appendBooleanString(sb, this.isCheckboxChecked, ")");
    }
}
