/*
 * Immutable result of building one journey. It holds three sequences named pm, pf and sf, an
 * insertion-ordered map of phases, the number of bridges used, the aligned indices, the count of
 * entry-zone cycles and an exit profile key. Getters cover seven of the eight fields;
 * alignedIndices is read only through its public field. The getters return the stored collections
 * themselves, not copies. Equality and hashing cover all eight fields in constructor order.
 */
package app.coherence;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DynamicJourney {
    public final int bridgesUsed;
    public final int entryZoneCycles;
    public final String exitProfileKey;
    public final List pfSequence;
    /**
     * LinkedHashMap keeps insertion order for iteration, yet map equality compares entries only,
     * so two journeys whose phases differ only in order are equal.
     */
    public final LinkedHashMap phases;
    public final ArrayList pmSequence;
    public final List sfSequence;
    /**
     * Typed Object although the constructor accepts only a Map; readers must cast it, and equals
     * and hashCode rely on the map's own value semantics.
     */
    public final Object alignedIndices;

    /**
     * Argument order does not follow field declaration order. pmSequence must be an ArrayList and
     * phases a LinkedHashMap, while the other collections may be any List or Map. Nothing is
     * copied or null-checked, and a null collection or exitProfileKey makes equals and hashCode
     * throw NullPointerException.
     */
    public DynamicJourney(ArrayList pmSequence, List pfSequence, List sfSequence, LinkedHashMap phases, int bridgesUsed, Map alignedIndices, int entryZoneCycles, String exitProfileKey) {
        this.pmSequence = pmSequence;
        this.pfSequence = pfSequence;
        this.sfSequence = sfSequence;
        this.phases = phases;
        this.bridgesUsed = bridgesUsed;
        this.alignedIndices = alignedIndices;
        this.entryZoneCycles = entryZoneCycles;
        this.exitProfileKey = exitProfileKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DynamicJourney)) {
            return false;
        }
        DynamicJourney dynamicJourney = (DynamicJourney) obj;
        if (!this.pmSequence.equals(dynamicJourney.pmSequence)) {
            return false;
        }
        if (!this.pfSequence.equals(dynamicJourney.pfSequence)) {
            return false;
        }
        if (!this.sfSequence.equals(dynamicJourney.sfSequence)) {
            return false;
        }
        if (!this.phases.equals(dynamicJourney.phases)) {
            return false;
        }
        if (this.bridgesUsed != dynamicJourney.bridgesUsed) {
            return false;
        }
        if (!this.alignedIndices.equals(dynamicJourney.alignedIndices)) {
            return false;
        }
        if (this.entryZoneCycles != dynamicJourney.entryZoneCycles) {
            return false;
        }
        if (!this.exitProfileKey.equals(dynamicJourney.exitProfileKey)) {
            return false;
        }
        return true;
    }

    public final int getBridgesUsed() {
        return this.bridgesUsed;
    }

    public final int getEntryZoneCycles() {
        return this.entryZoneCycles;
    }

    public final String getExitProfileKey() {
        return this.exitProfileKey;
    }

    public final List getPfSequence() {
        return this.pfSequence;
    }

    /**
     * Returns the stored LinkedHashMap widened to Map, so changes made through it alter this
     * journey and its hash.
     */
    public final Map getPhases() {
        return this.phases;
    }

    /**
     * Widened from ArrayList to List; the same live list is returned.
     */
    public final List getPmSequence() {
        return this.pmSequence;
    }

    public final List getSfSequence() {
        return this.sfSequence;
    }

    @Override
    public final int hashCode() {
        // Folds the eight field hashes with multiplier 31 in equals order; Integer.hashCode
        // returns the int itself, so bridgesUsed 2 adds exactly 2 at its step.
        return (((((((((((((this.pmSequence.hashCode() * 31) + this.pfSequence.hashCode()) * 31) + this.sfSequence.hashCode()) * 31) + this.phases.hashCode()) * 31) + Integer.hashCode(this.bridgesUsed)) * 31) + this.alignedIndices.hashCode()) * 31) + Integer.hashCode(this.entryZoneCycles)) * 31) + this.exitProfileKey.hashCode();
    }

    @Override
    public final String toString() {
        return "DynamicJourney(pmSequence=" + this.pmSequence + ", pfSequence=" + this.pfSequence + ", sfSequence=" + this.sfSequence + ", phases=" + this.phases + ", bridgesUsed=" + this.bridgesUsed + ", alignedIndices=" + this.alignedIndices + ", entryZoneCycles=" + this.entryZoneCycles + ", exitProfileKey=" + this.exitProfileKey + ")";
    }
}
