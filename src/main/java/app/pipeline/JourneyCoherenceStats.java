/*
 * Immutable snapshot of six integer counters for a journey: total affirmations, bridges used,
 * phase coverage and the pm, pf and sf counts. Two snapshots are equal only when all six match,
 * and hashCode combines the same six, so equal snapshots share a hash.
 */
package app.pipeline;

public final class JourneyCoherenceStats {

    /**
     * Only bridgesUsed has a getter; the other five are read through the public fields.
     */
    public final int totalAffirmations;
    public final int bridgesUsed;
    public final int phaseCoverage;
    public final int pmCount;
    public final int pfCount;
    public final int sfCount;

    /**
     * Values are used as given, with no range or consistency check between them.
     */
    public JourneyCoherenceStats(
            int totalAffirmations,
            int bridgesUsed,
            int phaseCoverage,
            int pmCount,
            int pfCount,
            int sfCount
    ) {
        this.totalAffirmations = totalAffirmations;
        this.bridgesUsed = bridgesUsed;
        this.phaseCoverage = phaseCoverage;
        this.pmCount = pmCount;
        this.pfCount = pfCount;
        this.sfCount = sfCount;
    }

    /** Number of bridge segments used. */
    public final int getBridgesUsed() {
        return bridgesUsed;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JourneyCoherenceStats)) return false;
        JourneyCoherenceStats other = (JourneyCoherenceStats) o;
        if (totalAffirmations != other.totalAffirmations) return false;
        if (bridgesUsed != other.bridgesUsed) return false;
        if (phaseCoverage != other.phaseCoverage) return false;
        if (pmCount != other.pmCount) return false;
        if (pfCount != other.pfCount) return false;
        if (sfCount != other.sfCount) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: with every field set to 1 the hash goes 1, 32, 993, 30784, 954305 and ends at
        // 29583456. With every field 0 it is 0.
        int hash = Integer.hashCode(totalAffirmations);
        hash = 31 * hash + Integer.hashCode(bridgesUsed);
        hash = 31 * hash + Integer.hashCode(phaseCoverage);
        hash = 31 * hash + Integer.hashCode(pmCount);
        hash = 31 * hash + Integer.hashCode(pfCount);
        hash = 31 * hash + Integer.hashCode(sfCount);
        return hash;
    }

    @Override
    public final String toString() {
        // Fields print in declaration order, each as name=value, separated by commas.
        final StringBuilder sb = new StringBuilder("JourneyCoherenceStatsEvent(");
        sb.append("totalAffirmations=").append(totalAffirmations);
        sb.append(", bridgesUsed=").append(bridgesUsed);
        sb.append(", phaseCoverage=").append(phaseCoverage);
        sb.append(", pmCount=").append(pmCount);
        sb.append(", pfCount=").append(pfCount);
        sb.append(", sfCount=").append(sfCount);
        sb.append(")");
        return sb.toString();
    }
}
