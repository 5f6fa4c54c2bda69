/*
 * Mutable tally of five counters, all starting at zero, carried in PipelineContinuation. It has no
 * update methods, so counts change only through the public fields.
 */
package app.pipeline;

public final class TripletDiagAccumulator {

    public int tripletAligned = 0;

    public int tripletCoverageEligible = 0;

    public int exactMatchModes = 0;

    public int misalignedSlots = 0;

    public int nullReflection = 0;

    /**
     * Equality and hash follow the current counts, so an instance's hash changes whenever a
     * counter moves. Don't use one as a hash set element or map key while it is still being
     * updated.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TripletDiagAccumulator)) return false;
        TripletDiagAccumulator other = (TripletDiagAccumulator) o;
        if (tripletAligned != other.tripletAligned) return false;
        if (tripletCoverageEligible != other.tripletCoverageEligible) return false;
        if (exactMatchModes != other.exactMatchModes) return false;
        if (misalignedSlots != other.misalignedSlots) return false;
        if (nullReflection != other.nullReflection) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Two fresh accumulators are equal and both hash to 0.
        int hash = Integer.hashCode(tripletAligned);
        hash = 31 * hash + Integer.hashCode(tripletCoverageEligible);
        hash = 31 * hash + Integer.hashCode(exactMatchModes);
        hash = 31 * hash + Integer.hashCode(misalignedSlots);
        hash = 31 * hash + Integer.hashCode(nullReflection);
        return hash;
    }

    @Override
    public final String toString() {
        return "TripletDiagAccumulator(tripletAligned=" + tripletAligned + ", tripletCoverageEligible=" + tripletCoverageEligible + ", exactMatchModes=" + exactMatchModes + ", misalignedSlots=" + misalignedSlots + ", nullReflection=" + nullReflection + ")";
    }
}
