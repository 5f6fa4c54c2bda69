/*
 * Immutable set of four scheduling limits (lead cycles, ring buffer size, parallel compute count
 * and a flow-stretch ceiling in ms) with value equality and five ready-made presets.
 * withRingBufferSize builds a variant by copying the other three fields.
 */
package app.pipeline;

public final class StaggeredConfig {

    public final int minLeadCycles;

    public final int ringBufferSize;

    public final int maxParallelCompute;

    public final long maxFlowStretchMs;

    /**
     * Arguments are stored as given, with no range checks, so zero or negative limits are
     * accepted.
     */
    public StaggeredConfig(
            int minLeadCycles,
            int ringBufferSize,
            int maxParallelCompute,
            long maxFlowStretchMs
    ) {
        this.minLeadCycles = minLeadCycles;
        this.ringBufferSize = ringBufferSize;
        this.maxParallelCompute = maxParallelCompute;
        this.maxFlowStretchMs = maxFlowStretchMs;
    }

    /** Returns the flow-stretch ceiling in milliseconds. */
    public final long getMaxFlowStretchMs() {
        return maxFlowStretchMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StaggeredConfig)) return false;
        StaggeredConfig other = (StaggeredConfig) o;
        if (minLeadCycles != other.minLeadCycles) return false;
        if (ringBufferSize != other.ringBufferSize) return false;
        if (maxParallelCompute != other.maxParallelCompute) return false;
        if (maxFlowStretchMs != other.maxFlowStretchMs) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(minLeadCycles);
        hash = 31 * hash + Integer.hashCode(ringBufferSize);
        hash = 31 * hash + Integer.hashCode(maxParallelCompute);
        // maxFlowStretchMs is folded in last. SLOW_PRESET and DEFAULT_PRESET differ only there
        // (9000 against 10000), so their hashes are exactly 1000 apart.
        hash = 31 * hash + Long.hashCode(maxFlowStretchMs);
        return hash;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("StaggeredConfig(");
        sb.append("minLeadCycles=").append(minLeadCycles);
        sb.append(", ringBufferSize=").append(ringBufferSize);
        sb.append(", maxParallelCompute=").append(maxParallelCompute);
        sb.append(", maxFlowStretchMs=").append(maxFlowStretchMs);
        sb.append(")");
        return sb.toString();
    }

    /** Returns a copy of this config with the ring buffer size adjusted. */
    public static StaggeredConfig withRingBufferSize(StaggeredConfig $this, int n) {
        // Example: withRingBufferSize(DEFAULT_PRESET, 4) yields (3, 4, 3, 10000), which equals
        // BALANCED_PRESET. The source config is left untouched.
        return new StaggeredConfig($this.minLeadCycles, n, $this.maxParallelCompute, $this.maxFlowStretchMs);
    }

    /**
     * The only preset with maxParallelCompute 1, and the one with the smallest ring buffer, 2.
     */
    public static final StaggeredConfig FAST_PRESET = new StaggeredConfig(3, 2, 1, 10_000);

    public static final StaggeredConfig SLOW_PRESET = new StaggeredConfig(3, 5, 3, 9_000);

    public static final StaggeredConfig BALANCED_PRESET = new StaggeredConfig(3, 4, 3, 10_000);

    /**
     * DEFAULT_PRESET and STANDARD_PRESET hold identical values, so equals and hashCode treat them
     * as the same even though they are distinct objects.
     */
    public static final StaggeredConfig DEFAULT_PRESET = new StaggeredConfig(3, 5, 3, 10_000);

    public static final StaggeredConfig STANDARD_PRESET = new StaggeredConfig(3, 5, 3, 10_000);

}
