/*
 * Immutable scattering settings whose constructor can swap in default gap and repetition counts
 * through bit flags. The first-cycle, last-third and jitter settings are fixed at true, true and
 * 0.3. Equality, hash and toString cover all five fields.
 */
package app.pipeline;

/**
 * Scattering configuration.
 *
 * @property minGapCycles           minimum cycles between repetitions
 * @property maxRepetitions         maximum repetitions
 * @property forceFirstCycle        always true
 * @property forceLastThird         always true
 * @property jitterFactor           position jitter, 0.3
 */
public final class ScatteringConfig {
    public final int minGapCycles;
    public final int maxRepetitions;
    public final boolean forceFirstCycle;
    public final boolean forceLastThird;
    public final float jitterFactor;

    // Bit 1 of defaults selects the default minGapCycles, bit 2 the default maxRepetitions.
    public ScatteringConfig(int minGapCycles, int maxRepetitions, int defaults) {
        // defaults 3 gives minGapCycles 2 and maxRepetitions 7 whatever was passed. defaults 2
        // with arguments 4 and 9 gives 4 and 7. defaults 0 keeps both arguments, and bits above
        // the lowest two are not read.
        boolean defaultMarker = (defaults & 1) != 0;
        if (defaultMarker) minGapCycles = 2;
        if ((defaults & 2) != 0) maxRepetitions = 7;

        this.minGapCycles = minGapCycles;
        this.maxRepetitions = maxRepetitions;
        this.forceFirstCycle = true;
        this.forceLastThird = true;
        this.jitterFactor = 0.3F;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScatteringConfig)) return false;
        ScatteringConfig that = (ScatteringConfig) other;
        // jitterFactor is compared with Float.compare, so equality is by exact float value.
        return minGapCycles == that.minGapCycles && maxRepetitions == that.maxRepetitions && forceFirstCycle == that.forceFirstCycle && forceLastThird == that.forceLastThird && Float.compare(jitterFactor, that.jitterFactor) == 0;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(minGapCycles);
        result = 31 * result + Integer.hashCode(maxRepetitions);
        result = 31 * result + Boolean.hashCode(forceFirstCycle);
        result = 31 * result + Boolean.hashCode(forceLastThird);
        return 31 * result + Float.hashCode(jitterFactor);
    }

    @Override
    public String toString() {
        return "ScatteringConfig(minGapCycles=" + minGapCycles + ", maxRepetitions=" + maxRepetitions + ", forceFirstCycle=" + forceFirstCycle + ", forceLastThird=" + forceLastThird + ", jitterFactor=" + jitterFactor + ")";
    }
}
