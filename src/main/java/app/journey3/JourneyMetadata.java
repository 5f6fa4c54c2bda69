/*
 * Immutable record of statistics for one generated journey. It holds a generation timestamp and
 * duration, several counts and a float score. equals compares all nine fields, and hashCode
 * combines the same fields in the same order, so equal objects always hash alike. The constructor
 * takes its parameters in a different order from the field declarations. Callers must follow the
 * constructor, and toString prints in that same order.
 */
package app.journey3;

public final class JourneyMetadata {
    public final float antiRepetitionScore;
    public final int crrfCycleCount;
    /**
     * Both time fields are longs, and neither equals nor hashCode truncates them to int.
     */
    public final long generatedAt;
    public final long generationTimeMs;
    public final int segmentCount;
    public final int spatialPositionsUsed;
    public final int subliminalCount;
    public final int vbmPhases;
    public final int affirmationCount;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JourneyMetadata)) {
            return false;
        }
        JourneyMetadata journeyMetadata = (JourneyMetadata) obj;
        if (this.generatedAt != journeyMetadata.generatedAt) {
            return false;
        }
        if (this.generationTimeMs != journeyMetadata.generationTimeMs) {
            return false;
        }
        if (this.affirmationCount != journeyMetadata.affirmationCount) {
            return false;
        }
        if (this.segmentCount != journeyMetadata.segmentCount) {
            return false;
        }
        if (this.subliminalCount != journeyMetadata.subliminalCount) {
            return false;
        }
        if (this.crrfCycleCount != journeyMetadata.crrfCycleCount) {
            return false;
        }
        if (this.vbmPhases != journeyMetadata.vbmPhases) {
            return false;
        }
        if (this.spatialPositionsUsed != journeyMetadata.spatialPositionsUsed) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This keeps
        // equals consistent with Float.hashCode below.
        return Float.compare(this.antiRepetitionScore, journeyMetadata.antiRepetitionScore) == 0;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high 32 bits into the low 32, and the int counts are added as
        // they are. Overflow wraps without error. For generatedAt 0 and generationTimeMs 5, the
        // first step gives 0*31+5 = 5.
        return (((((((((((((((Long.hashCode(this.generatedAt) * 31) + Long.hashCode(this.generationTimeMs)) * 31) + this.affirmationCount) * 31) + this.segmentCount) * 31) + this.subliminalCount) * 31) + this.crrfCycleCount) * 31) + this.vbmPhases) * 31) + this.spatialPositionsUsed) * 31) + Float.hashCode(this.antiRepetitionScore);
    }

    @Override
    public final String toString() {
        return "JourneyMetadata(generatedAt=" + this.generatedAt + ", generationTimeMs=" + this.generationTimeMs + ", affirmationCount=" + this.affirmationCount + ", segmentCount=" + this.segmentCount + ", subliminalCount=" + this.subliminalCount + ", crrfCycleCount=" + this.crrfCycleCount + ", vbmPhases=" + this.vbmPhases + ", spatialPositionsUsed=" + this.spatialPositionsUsed + ", antiRepetitionScore=" + this.antiRepetitionScore + ")";
    }

    /**
     * The parameters start with the two longs and end with the float score. Swapping two of the
     * int counts still compiles, so check the order at call sites.
     */
    public JourneyMetadata(long generatedAt, long generationTimeMs, int affirmationCount, int segmentCount, int subliminalCount, int crrfCycleCount, int vbmPhases, int spatialPositionsUsed, float antiRepetitionScore) {
        this.generatedAt = generatedAt;
        this.generationTimeMs = generationTimeMs;
        this.affirmationCount = affirmationCount;
        this.segmentCount = segmentCount;
        this.subliminalCount = subliminalCount;
        this.crrfCycleCount = crrfCycleCount;
        this.vbmPhases = vbmPhases;
        this.spatialPositionsUsed = spatialPositionsUsed;
        this.antiRepetitionScore = antiRepetitionScore;
    }
}
