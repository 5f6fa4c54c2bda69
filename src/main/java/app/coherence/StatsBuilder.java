/*
 * Accumulates counters, latency samples and aligned indices through its public mutable fields.
 * build then turns them into a WalkerTelemetrySnapshot with a hit rate and a 95th-percentile
 * latency.
 */
package app.coherence;

import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class StatsBuilder {
    public int bridgeCount;
    public int entryZoneCycles;
    public int hitCount;
    public int missCount;
    public int sessionCount;
    /**
     * Samples are in microseconds; 256 is only the starting capacity, and the list grows past it.
     */
    public final ArrayList latenciesMicros = new ArrayList(256);
    /**
     * Keeps each index once, in first-added order, and build copies it to a list in that order.
     */
    public final LinkedHashSet alignedIndices = new LinkedHashSet();

    public final WalkerTelemetrySnapshot build() {
        int total = this.hitCount + this.missCount;
        // With no hits or misses the rate is 0 instead of a division by zero; for example, 3 hits
        // and 1 miss give 0.75.
        float hitRate = total == 0 ? 0.0f : this.hitCount / ((float) total);
        float p95Seconds;
        if (!this.latenciesMicros.isEmpty()) {
            // 95th-percentile latency, converted from microseconds to seconds.
            List sortedCopy = CollectionsKt.sorted(this.latenciesMicros);
            // Example: 20 samples give 19 * 0.95 = 18.05, truncated to 18, which is the 19th
            // smallest value; a single sample gives index 0.
            int idx = (int) ((sortedCopy.size() - 1) * 0.95f);
            if (idx < 0) idx = 0;
            float latencyMicros = ((Number) sortedCopy.get(idx)).floatValue();
            p95Seconds = latencyMicros / 1000000.0f;
        } else {
            p95Seconds = 0.0f;
        }
        return new WalkerTelemetrySnapshot(
                this.sessionCount,
                this.hitCount,
                this.missCount,
                hitRate,
                this.bridgeCount,
                p95Seconds,
                this.entryZoneCycles,
                CollectionsKt.toList(this.alignedIndices)
        );
    }
}
