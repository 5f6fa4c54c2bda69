/*
 * Groups four collections that describe one change set: added DeltaAffirmation records, removed
 * affirmation ids, updated transition scores and added pf keywords. Equality, hashing and text are
 * built over all four in the same fixed order.
 */
package app.coherence;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CoherenceDeltaCore {
    public final List<DeltaAffirmation> addedAffirmations;
    public final Map<String, Object> addedPfKeywords;
    public final List<String> removedAffirmationIds;
    /**
     * Two-level map from a string key to an inner map of string keys to numeric scores.
     */
    public final Map<String, Map<String, Number>> updatedTransitionScores;

    /**
     * The collections are stored by reference with no copy, so a caller that mutates them
     * afterwards changes this object's equals and hashCode results; a null argument is accepted
     * here but makes equals and hashCode throw NullPointerException.
     */
    public CoherenceDeltaCore(ArrayList addedAffirmations, List removedAffirmationIds, Map updatedTransitionScores, Map addedPfKeywords) {
        this.addedAffirmations = addedAffirmations;
        this.removedAffirmationIds = removedAffirmationIds;
        this.updatedTransitionScores = updatedTransitionScores;
        this.addedPfKeywords = addedPfKeywords;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoherenceDeltaCore)) {
            return false;
        }
        CoherenceDeltaCore coherenceDeltaCore = (CoherenceDeltaCore) obj;
        if (!this.addedAffirmations.equals(coherenceDeltaCore.addedAffirmations)) {
            return false;
        }
        if (!this.removedAffirmationIds.equals(coherenceDeltaCore.removedAffirmationIds)) {
            return false;
        }
        if (!this.updatedTransitionScores.equals(coherenceDeltaCore.updatedTransitionScores)) {
            return false;
        }
        if (!this.addedPfKeywords.equals(coherenceDeltaCore.addedPfKeywords)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the four hashes in the order equals checks them, multiplying by 31 between
        // steps.
        return (((((this.addedAffirmations.hashCode() * 31) + this.removedAffirmationIds.hashCode()) * 31) + this.updatedTransitionScores.hashCode()) * 31) + this.addedPfKeywords.hashCode();
    }

    @Override
    public final String toString() {
        return "CoherenceDeltaCore(addedAffirmations=" + this.addedAffirmations + ", removedAffirmationIds=" + this.removedAffirmationIds + ", updatedTransitionScores=" + this.updatedTransitionScores + ", addedPfKeywords=" + this.addedPfKeywords + ")";
    }
}
