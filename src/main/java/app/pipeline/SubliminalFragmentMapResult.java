/*
 * Immutable result that bundles a map of segments with three id sets: disabled, blocked and
 * inaccessible fragments. equals, hashCode and toString all cover the four collections, so two
 * results match when each collection matches by its own equals.
 */
package app.pipeline;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class SubliminalFragmentMapResult {
    public final Map segments;
    /**
     * An insertion-ordered set, so iteration and toString follow the order in which ids were
     * added. Equality with another set still ignores order.
     */
    public final LinkedHashSet disabledFragmentIds;
    public final Set blockedFragmentIds;
    public final Set inaccessibleFragmentIds;

    public SubliminalFragmentMapResult(Map map, LinkedHashSet linkedHashSet, Set set, Set set2) {
        this.segments = map;
        this.disabledFragmentIds = linkedHashSet;
        this.blockedFragmentIds = set;
        this.inaccessibleFragmentIds = set2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubliminalFragmentMapResult)) {
            return false;
        }
        SubliminalFragmentMapResult subliminalFragmentMapResult = (SubliminalFragmentMapResult) obj;
        // Map and Set equality compare contents, so two results with the same entries are equal
        // even if they use different map or set classes.
        if (!this.segments.equals(subliminalFragmentMapResult.segments)) {
            return false;
        }
        if (!this.disabledFragmentIds.equals(subliminalFragmentMapResult.disabledFragmentIds)) {
            return false;
        }
        if (!this.blockedFragmentIds.equals(subliminalFragmentMapResult.blockedFragmentIds)) {
            return false;
        }
        if (!this.inaccessibleFragmentIds.equals(subliminalFragmentMapResult.inaccessibleFragmentIds)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains the hashes in field order with multiplier 31: segments, then disabled, then
        // blocked through helper e, with inaccessible added last.
        int i = this.segments.hashCode() * 31;
        int i1 = (this.disabledFragmentIds.hashCode() + i) * 31;
        int e = androidx.compose.ui.text.font.a_2.e(this.blockedFragmentIds, i1, 31);
        return this.inaccessibleFragmentIds.hashCode() + e;
    }

    @Override
    public final String toString() {
        Map map = this.segments;
        LinkedHashSet linkedHashSet = this.disabledFragmentIds;
        Set set = this.blockedFragmentIds;
        Set set2 = this.inaccessibleFragmentIds;
        StringBuilder sb = new StringBuilder("SubliminalFragmentMapResult(segments=");
        sb.append(map);
        // The label reads disabledSubliminalFragmentIds, not the field name, so search logs for
        // that text.
        sb.append(", disabledSubliminalFragmentIds=");
        sb.append(linkedHashSet);
        sb.append(", blockedFragmentIds=");
        sb.append(set);
        sb.append(", inaccessibleFragmentIds=");
        sb.append(set2);
        sb.append(")");
        return sb.toString();
    }
}
