/*
 * Holds one affirmation record as an immutable value: three string identifiers, a score map, two
 * string lists and a subliminal flag. Equality and hashing cover all seven fields in the same
 * order, so entries built from equal data compare equal and hash alike. They can then serve as map
 * keys or set members, as long as the map and lists they hold are not changed afterwards.
 */
package bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

final public class AffirmationEntry {
    @NonNull
    final public String id;
    @NonNull
    final public String theme;
    @NonNull
    final public String tier;

    /**
     * These three fields are set from the constructor's Map and
     * Lists. equals and hashCode defer to those collections' own implementations.
     */
    @NonNull
    final public Map<String, ?> transitionScores;
    @NonNull
    final public List<String> therapeuticClusters;
    @NonNull
    final public List<String> hiddenGemChainIds;
    final public boolean subliminalSafe;

    /**
     * Stores each argument as given, with no copy and no check. The raw Map and List parameters
     * flow into the generic fields unchecked, so their element types are never verified here.
     */
    public AffirmationEntry(@NonNull String id, @NonNull String theme, @NonNull String tier, @NonNull Map transitionScores, @NonNull List therapeuticClusters, @NonNull List hiddenGemChainIds, boolean subliminalSafe) {
        this.id = id;
        this.theme = theme;
        this.tier = tier;
        this.transitionScores = transitionScores;
        this.therapeuticClusters = therapeuticClusters;
        this.hiddenGemChainIds = hiddenGemChainIds;
        this.subliminalSafe = subliminalSafe;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof AffirmationEntry)) return false;

        // Fields are compared in declaration order and the first mismatch returns false. Every
        // reference field is required to be non-null, so a null in either entry would throw
        // NullPointerException here instead of comparing unequal.
        AffirmationEntry entryOther = (AffirmationEntry)o;
        if (!this.id.equals(entryOther.id)) return false;
        if (!this.theme.equals(entryOther.theme)) return false;
        if (!this.tier.equals(entryOther.tier)) return false;
        if (!this.transitionScores.equals(entryOther.transitionScores)) return false;
        if (!this.therapeuticClusters.equals(entryOther.therapeuticClusters)) return false;
        if (!this.hiddenGemChainIds.equals(entryOther.hiddenGemChainIds)) return false;
        return this.subliminalSafe == entryOther.subliminalSafe;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, using multiplier 31, and lets integer
        // overflow wrap. Example: if id hashes to 1 and theme to 2, the running value is 1 * 31 +
        // 2 = 33 before tier is added.
        int result = this.id.hashCode();
        result = result * 31 + this.theme.hashCode();
        result = result * 31 + this.tier.hashCode();
        result = result * 31 + this.transitionScores.hashCode();
        result = result * 31 + this.therapeuticClusters.hashCode();
        result = result * 31 + this.hiddenGemChainIds.hashCode();

        return result * 31 + Boolean.hashCode(this.subliminalSafe);
    }

    @NonNull
    @Override
    public String toString() {
        return new StringBuilder("CoherenceAffirmationEntry(id=").append(this.id)
                .append(", theme=").append(this.theme).append(", tier=").append(this.tier).append(
                        ", transitionScores=").append(this.transitionScores).append(
                                ", therapeuticClusters=").append(this.therapeuticClusters)
                .append(", hiddenGemChainIds=").append(this.hiddenGemChainIds).append(", " +
                        "subliminalSafe=").append(this.subliminalSafe).append(")").toString();
    }
}
