/*
 * Maps a block duration to a value by rounding it up to the nearest of six fixed steps and reading
 * that step's entry from a lookup map.
 */
package app.pipeline;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ThresholdTable {
    public static final List<Integer> thresholdSteps = kotlin.collections.CollectionsKt.listOf(180000, 300000, 480000, 600000, 900000, 1200000);
    public static final Object stepLookup = kotlin.collections.MapsKt.mapOf(
        new kotlin.Pair(180000, 50),
        new kotlin.Pair(300000, 75),
        new kotlin.Pair(480000, 110),
        new kotlin.Pair(600000, 150),
        new kotlin.Pair(900000, 240),
        new kotlin.Pair(1200000, 320)
    );

    public static int lookupValue(int blockDurationMs) {
        Map table = (Map) stepLookup;
        // A duration that matches a step exactly skips the search; for example, 600000 returns
        // 150.
        Integer exact = (Integer) table.get(blockDurationMs);
        if (exact == null) {
            // First step at or above the requested duration, else the last step.
            Iterator iterator = thresholdSteps.iterator();
            Object lowerBound = null;
            while (iterator.hasNext()) {
                Object step = iterator.next();
                if (((Number) step).intValue() >= blockDurationMs) {
                    lowerBound = step;
                    break;
                }
            }
            Integer nearest = (Integer) lowerBound;
            // Examples: 400000 rounds up to 480000 and yields 110. 100, or any negative, yields
            // 50. 2000000 is above every step, so the last one, 1200000, gives 320.
            int lookupKey = nearest != null ? nearest.intValue() : ((Number) kotlin.collections.CollectionsKt.last(thresholdSteps)).intValue();
            Integer result = (Integer) table.get(lookupKey);
            if (result != null) return result.intValue();
            // Reached only if the chosen step has no map entry. getValue then throws
            // NoSuchElementException if the last step is missing too, so the step list and the map
            // keys must stay in step.
            return ((Number) kotlin.collections.MapsKt.getValue(table, kotlin.collections.CollectionsKt.last(thresholdSteps))).intValue();
        }
        return exact.intValue();
    }
}
