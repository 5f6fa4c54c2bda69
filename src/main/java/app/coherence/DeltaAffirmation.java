/*
 * Immutable record of one affirmation inside a change set. It holds the id, theme, tier,
 * transition scores, therapeutic cluster names, hidden-gem chain ids and a subliminalSafe flag.
 * Equality and hashing cover all seven fields, so two records with the same id but any other
 * differing field count as different.
 */
package app.coherence;

import java.util.List;
import java.util.Map;

public final class DeltaAffirmation {
    public final String affirmationId;
    public final List<String> hiddenGemChainIds;
    public final List<String> therapeuticClusters;
    public final String theme;
    public final String tier;
    public final boolean subliminalSafe;
    /**
     * Values are typed Object, so callers must cast each score back to whatever type was stored.
     */
    public final Map<String, Object> transitionScores;

    /**
     * Parameter order differs from field order: theme and tier come before the map, and the two
     * lists come as clusters, then chain ids. Both lists are raw List parameters, so swapping them
     * still compiles. Nothing is copied, and a null object argument makes equals and hashCode
     * throw NullPointerException.
     */
    public DeltaAffirmation(String affirmationId, String theme, String tier, Map transitionScores, List therapeuticClusters, List hiddenGemChainIds, boolean subliminalSafe) {
        this.affirmationId = affirmationId;
        this.theme = theme;
        this.tier = tier;
        this.transitionScores = transitionScores;
        this.therapeuticClusters = therapeuticClusters;
        this.hiddenGemChainIds = hiddenGemChainIds;
        this.subliminalSafe = subliminalSafe;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeltaAffirmation)) {
            return false;
        }
        DeltaAffirmation deltaAffirmation = (DeltaAffirmation) obj;
        // The id is checked first, then the remaining fields in constructor order, with the
        // boolean last.
        if (!this.affirmationId.equals(deltaAffirmation.affirmationId)) {
            return false;
        }
        if (!this.theme.equals(deltaAffirmation.theme)) {
            return false;
        }
        if (!this.tier.equals(deltaAffirmation.tier)) {
            return false;
        }
        if (!this.transitionScores.equals(deltaAffirmation.transitionScores)) {
            return false;
        }
        if (!this.therapeuticClusters.equals(deltaAffirmation.therapeuticClusters)) {
            return false;
        }
        if (!this.hiddenGemChainIds.equals(deltaAffirmation.hiddenGemChainIds)) {
            return false;
        }
        return this.subliminalSafe == deltaAffirmation.subliminalSafe;
    }

    @Override
    public final int hashCode() {
        // Worked fold: if every object field hashed to 0 and subliminalSafe were true, each zero
        // would be multiplied by 31 and stay 0, leaving Boolean.hashCode(true), which is 1231.
        int result = this.affirmationId.hashCode();
        return (((((((((((result * 31) + this.theme.hashCode()) * 31) + this.tier.hashCode()) * 31) + this.transitionScores.hashCode()) * 31) + this.therapeuticClusters.hashCode()) * 31) + this.hiddenGemChainIds.hashCode()) * 31) + Boolean.hashCode(this.subliminalSafe);
    }

    @Override
    public final String toString() {
        // Prints the id under the shorter label id rather than the field name affirmationId.
        return "DeltaAffirmation(id=" + this.affirmationId + ", theme=" + this.theme + ", tier=" + this.tier + ", transitionScores=" + this.transitionScores + ", therapeuticClusters=" + this.therapeuticClusters + ", hiddenGemChainIds=" + this.hiddenGemChainIds + ", subliminalSafe=" + this.subliminalSafe + ")";
    }
}
