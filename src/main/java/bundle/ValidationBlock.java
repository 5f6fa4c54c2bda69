/*
 * An immutable group of three validation settings: the flags voiceCoverage and ceDeltaRequired and
 * the integer harmonyPerAffMin. Equality, hashing and the text form all cover all three fields.
 */
package bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final public class ValidationBlock {
    final public boolean voiceCoverage;
    final public boolean ceDeltaRequired;
    final public int harmonyPerAffMin;

    /**
     * The integer comes first in the constructor but last everywhere else. Positional calls must
     * therefore pass harmonyPerAffMin before the two flags.
     */
    public ValidationBlock(int harmonyPerAffMin, boolean voiceCoverage, boolean ceDeltaRequired) {
        this.voiceCoverage = voiceCoverage;
        this.ceDeltaRequired = ceDeltaRequired;
        this.harmonyPerAffMin = harmonyPerAffMin;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof ValidationBlock)) return false;

        ValidationBlock blockOther = (ValidationBlock) o;
        if (this.voiceCoverage != blockOther.voiceCoverage) return false;
        if (this.ceDeltaRequired != blockOther.ceDeltaRequired) return false;
        return this.harmonyPerAffMin == blockOther.harmonyPerAffMin;
    }

    @NonNull
    @Override
    public String toString() {
        return "BundleValidationBlock(voiceCoverage=" + this.voiceCoverage + ", ceDeltaRequired=" + this.ceDeltaRequired + ", harmonyPerAffMin=" + this.harmonyPerAffMin + ")";
    }

    @Override
    public int hashCode() {
        // Example with voiceCoverage false, ceDeltaRequired true and harmonyPerAffMin 2: 1237 * 31
        // + 1231 = 39578, then 39578 * 31 + 2 = 1226920.
        int result = Boolean.hashCode(this.voiceCoverage);
        result = result * 31 + Boolean.hashCode(this.ceDeltaRequired);
        return result * 31 + Integer.hashCode(this.harmonyPerAffMin);
    }
}
