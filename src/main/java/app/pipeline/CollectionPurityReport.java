/*
 * Value record for a purity check over a collection. It holds counts of scope size, placements,
 * collisions, covered ids and distinct affirmations, plus verdict maps, off-collection ids and
 * per-theme coverage. Equality, hashing and the text form are all built from the same nine final
 * fields, in constructor order.
 */
package app.pipeline;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class CollectionPurityReport {

    public final int scopeSize;
    public final int countedPlacements;
    public final int collapsedCollisions;
    public final HashMap verdicts;
    public final LinkedHashMap verdictsByPlane;
    public final List offCollectionIds;
    public final int coveredScopeIds;
    public final int distinctAffirmationsPlaced;
    public final LinkedHashMap coverageByTheme;

    /**
     * Collections are stored as passed, not copied, so changing them later changes this report's
     * equals and hashCode results. Every reference argument must be non-null, because equals,
     * hashCode and toString dereference them.
     */
    public CollectionPurityReport(int scopeSize, int countedPlacements, int collapsedCollisions, HashMap verdicts, LinkedHashMap verdictsByPlane, List offCollectionIds, int coveredScopeIds, int distinctAffirmationsPlaced, LinkedHashMap coverageByTheme) {
        this.scopeSize = scopeSize;
        this.countedPlacements = countedPlacements;
        this.collapsedCollisions = collapsedCollisions;
        this.verdicts = verdicts;
        this.verdictsByPlane = verdictsByPlane;
        this.offCollectionIds = offCollectionIds;
        this.coveredScopeIds = coveredScopeIds;
        this.distinctAffirmationsPlaced = distinctAffirmationsPlaced;
        this.coverageByTheme = coverageByTheme;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CollectionPurityReport)) return false;
        CollectionPurityReport other = (CollectionPurityReport) o;
        if (scopeSize != other.scopeSize) return false;
        if (countedPlacements != other.countedPlacements) return false;
        if (collapsedCollisions != other.collapsedCollisions) return false;
        // Map.equals compares entries, so verdictsByPlane and coverageByTheme match whatever their
        // LinkedHashMap insertion order; only toString shows that order.
        if (!verdicts.equals(other.verdicts)) return false;
        if (!verdictsByPlane.equals(other.verdictsByPlane)) return false;
        // offCollectionIds is a List, so both order and duplicates count here.
        if (!offCollectionIds.equals(other.offCollectionIds)) return false;
        if (coveredScopeIds != other.coveredScopeIds) return false;
        if (distinctAffirmationsPlaced != other.distinctAffirmationsPlaced) return false;
        if (!coverageByTheme.equals(other.coverageByTheme)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold over the same fields that equals compares, so equal reports get
        // equal hashes; int overflow simply wraps.
        int hash = Integer.hashCode(scopeSize);
        hash = 31 * hash + Integer.hashCode(countedPlacements);
        hash = 31 * hash + Integer.hashCode(collapsedCollisions);
        hash = 31 * hash + verdicts.hashCode();
        hash = 31 * hash + verdictsByPlane.hashCode();
        hash = 31 * hash + offCollectionIds.hashCode();
        hash = 31 * hash + Integer.hashCode(coveredScopeIds);
        hash = 31 * hash + Integer.hashCode(distinctAffirmationsPlaced);
        hash = 31 * hash + coverageByTheme.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        return "CollectionPurityReport(scopeSize=" + scopeSize + ", countedPlacements=" + countedPlacements + ", collapsedCollisions=" + collapsedCollisions + ", verdicts=" + verdicts + ", verdictsByPlane=" + verdictsByPlane + ", offCollectionIds=" + offCollectionIds + ", coveredScopeIds=" + coveredScopeIds + ", distinctAffirmationsPlaced=" + distinctAffirmationsPlaced + ", coverageByTheme=" + coverageByTheme + ")";
    }
}
