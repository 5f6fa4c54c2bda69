/*
 * An immutable record tying a ResonancePair to a Segment, with universal and gem-candidate flags.
 * Equality, hashing and text output cover all four fields.
 */
package app.audio.spatial;

import app.coherence.ResonancePair;
import app.journey3.Segment;

public final class ResolvedPair {
    public final ResonancePair pair;
    public final Segment segment;
    public final boolean isUniversal;
    public final boolean isGemCandidate;

    public ResolvedPair(final ResonancePair pair, final Segment segment, final boolean isUniversal, final boolean isGemCandidate) {
        this.pair = pair;
        this.segment = segment;
        this.isUniversal = isUniversal;
        this.isGemCandidate = isGemCandidate;
    }

    @Override
    public boolean equals(final Object other) {
        if(this == other) return true;
        if(!(other instanceof ResolvedPair)) return false;
        final ResolvedPair that = (ResolvedPair)other;
        // pair and segment must not be null, since equals and hashCode call methods on them
        // directly.
        if(!pair.equals(that.pair)) return false;
        if(!segment.equals(that.segment)) return false;
        if(isUniversal != that.isUniversal) return false;
        if(isGemCandidate != that.isGemCandidate) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals only while ResonancePair and Segment keep their own equals
        // and hashCode consistent.
        int result = pair.hashCode();
        result = 31 * result + segment.hashCode();
        result = 31 * result + Boolean.hashCode(isUniversal);
        result = 31 * result + Boolean.hashCode(isGemCandidate);
        return result;
    }

    @Override
    public String toString() {
        return "ResolvedPair(pair=" + pair + ", segment=" + segment + ", isUniversal=" + isUniversal + ", isGemCandidate=" + isGemCandidate + ")";
    }
}
