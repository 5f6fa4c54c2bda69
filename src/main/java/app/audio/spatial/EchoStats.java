/*
 * Collects process-wide echo placement counters and turns them into a flat, ordered metrics map.
 * Four atomic totals are read without locking. Two per-bucket arrays, indexed by bucketIndex over
 * a gap in milliseconds, are read under statsLock.
 */
package app.audio.spatial;

import kotlinx.atomicfu.AtomicFU;
import kotlinx.atomicfu.AtomicInt;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class EchoStats {
    public static final List<String> bucketLabels = kotlin.collections.CollectionsKt.listOf(
            new String[]{"neg", "lt_500", "lt_1500", "lt_3000", "lt_6000", "ge_6000"});
    public static final Object statsLock = new Object();

    public static final AtomicInt sourcesPlaced = AtomicFU.atomic(0);
    public static final AtomicInt placementsTotal = AtomicFU.atomic(0);
    public static final AtomicInt dropsTotal = AtomicFU.atomic(0);
    public static final AtomicInt velocityDropsTotal = AtomicFU.atomic(0);

    /**
     * Both arrays are sized from bucketLabels, so the indices 0 to 5 that bucketIndex returns
     * always fit; a new label also needs a new branch there.
     */
    public static final int[] availDropsByBucket = new int[bucketLabels.size()];
    public static final int[] availPlacedByBucket = new int[bucketLabels.size()];

    /**
     * Upper bounds are exclusive, matching the lt_ labels. Example: -1 gives 0, 499 gives 1, 500
     * gives 2, 5999 gives 4, and 6000 or more gives 5.
     */
    public static int bucketIndex(int gapMs) {
        return gapMs < 0 ? 0 : gapMs < 500 ? 1 : gapMs < 1500 ? 2 : gapMs < 3000 ? 3 :
                gapMs < 6000 ? 4 : 5;
    }

    public static LinkedHashMap<String, Integer> metricsSnapshot() {
        int drops = dropsTotal.getValue();
        int placed = sourcesPlaced.getValue();
        int total = placed + drops;
        // Gives the drop rate as a truncated whole percentage: 3 drops and 7 placements give 30.
        // With no events it gives 0 rather than dividing by zero.
        int ratio = total > 0 ? (drops * 100) / total : 0;
        // linkedMapOf keeps insertion order, so the totals come first, then every drop bucket,
        // then every placed bucket.
        LinkedHashMap<String, Integer> m = kotlin.collections.MapsKt.linkedMapOf(new kotlin.Pair[] {
                new kotlin.Pair("echo_drops_total", drops),
                new kotlin.Pair("echo_velocity_drops_total", velocityDropsTotal.getValue()),
                new kotlin.Pair("echo_sources_placed", placed),
                new kotlin.Pair("echo_placements_total", placementsTotal.getValue()),
                new kotlin.Pair("echo_drop_rate_pct", ratio)
        });
        // Both arrays are copied inside one locked section, in bucketLabels order.
        synchronized(statsLock) {
            int t_size = bucketLabels.size();
            for(int i = 0; i < t_size; ++i) {
                m.put("echo_avail_drop_" + bucketLabels.get(i), availDropsByBucket[i]);
            }
            int t_size1 = bucketLabels.size();
            for(int i = 0; i < t_size1; ++i) m.put("echo_avail_placed_" + bucketLabels.get(i), availPlacedByBucket[i]);
        }
        return m;
    }
}
