/*
 * A validation result that passed but carries a list of warnings. Equality, hashing and the text
 * form depend only on that list.
 */
package bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

final public class ValidWithWarnings extends ValidationResult {
    final public ArrayList warnings;

    public ValidWithWarnings(@NonNull ArrayList warnings) {
        this.warnings = warnings;
    }

    @NonNull
    public final List getWarnings() {
        // Returns the stored list itself, so any change made through it shows in this result and
        // alters its hash.
        return warnings;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof ValidWithWarnings)) return false;
        return this.warnings.equals(((ValidWithWarnings)o).warnings);
    }

    @Override
    public int hashCode() {
        return this.warnings.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "ValidWithWarnings(warnings=" + this.warnings + ")";
    }
}
