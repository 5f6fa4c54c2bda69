/*
 * Immutable value holding decode statistics: operation counts, a cache hit rate, timings in
 * milliseconds and codec usage, with equality, hashing and text form built from all nine fields.
 */
package app.audio4;

public final class DecodeSummary {

    public final int totalDecodeOps;

    /**
     * Stored as given; the constructor does not derive it from cacheHits and cacheMisses, though
     * 30 hits and 10 misses would correspond to 0.75.
     */
    public final double cacheHitRate;

    public final double medianDecodeMs;

    public final double p95DecodeMs;

    public final double totalDecodeTimeMs;

    public final int codecReuseCount;

    public final int peakConcurrentCodecs;

    public final int cacheHits;

    public final int cacheMisses;

    /**
     * No arguments are checked, so negative counts or NaN timings are kept as given.
     */
    public DecodeSummary(int totalDecodeOps, double cacheHitRate, double medianDecodeMs, double p95DecodeMs, double totalDecodeTimeMs, int codecReuseCount, int peakConcurrentCodecs, int cacheHits, int cacheMisses) {
        this.totalDecodeOps = totalDecodeOps;
        this.cacheHitRate = cacheHitRate;
        this.medianDecodeMs = medianDecodeMs;
        this.p95DecodeMs = p95DecodeMs;
        this.totalDecodeTimeMs = totalDecodeTimeMs;
        this.codecReuseCount = codecReuseCount;
        this.peakConcurrentCodecs = peakConcurrentCodecs;
        this.cacheHits = cacheHits;
        this.cacheMisses = cacheMisses;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof DecodeSummary)) {
            return false;
        } else {
            DecodeSummary other = (DecodeSummary) obj;
            if (this.totalDecodeOps != other.totalDecodeOps) {
                return false;
            } else if (Double.compare(this.cacheHitRate, other.cacheHitRate) != 0) {
                return false;
            } else if (Double.compare(this.medianDecodeMs, other.medianDecodeMs) != 0) {
                return false;
            } else if (Double.compare(this.p95DecodeMs, other.p95DecodeMs) != 0) {
                return false;
            } else if (Double.compare(this.totalDecodeTimeMs, other.totalDecodeTimeMs) != 0) {
                return false;
            } else if (this.codecReuseCount != other.codecReuseCount) {
                return false;
            } else if (this.peakConcurrentCodecs != other.peakConcurrentCodecs) {
                return false;
            } else if (this.cacheHits != other.cacheHits) {
                return false;
            } else {
                return this.cacheMisses == other.cacheMisses;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, so swapping two field values
        // generally changes the hash; int fields enter either through Integer.hashCode or
        // directly, which give the same number.
        int hash = Integer.hashCode(this.totalDecodeOps);
        hash = (hash * 31 + Double.hashCode(this.cacheHitRate)) * 31 + Double.hashCode(this.medianDecodeMs);
        hash = (hash * 31 + Double.hashCode(this.p95DecodeMs)) * 31 + Double.hashCode(this.totalDecodeTimeMs);
        hash = (hash * 31 + this.codecReuseCount) * 31;
        hash = (hash + this.peakConcurrentCodecs) * 31;
        hash = (hash + this.cacheHits) * 31;
        return hash + Integer.hashCode(this.cacheMisses);
    }

    @Override
    public final String toString() {
        // Output reads like DecodeSummary(totalDecodeOps=3, cacheHitRate=0.5, ...), listing every
        // field in declaration order with doubles in Java's default decimal form.
        StringBuilder builder = new StringBuilder("DecodeSummary(totalDecodeOps=").append(this.totalDecodeOps).append(", cacheHitRate=").append(this.cacheHitRate).append(", medianDecodeMs=").append(this.medianDecodeMs).append(", p95DecodeMs=").append(this.p95DecodeMs).append(", totalDecodeTimeMs=").append(this.totalDecodeTimeMs).append(", codecReuseCount=").append(this.codecReuseCount).append(", peakConcurrentCodecs=").append(this.peakConcurrentCodecs).append(", cacheHits=").append(this.cacheHits).append(", cacheMisses=");
        builder.append(this.cacheMisses);
        builder.append(')');
        return builder.toString();
    }
}
