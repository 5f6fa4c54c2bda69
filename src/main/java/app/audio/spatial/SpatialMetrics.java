/*
 * Process-wide spatial metrics: a route histogram guarded by lock, plus five counters. reset
 * zeroes all of them, and collectMetrics returns a snapshot map keyed by fixed metric names in a
 * set order.
 */
package app.audio.spatial;

import kotlin.Pair;
import app.metrics.Counter;
import kotlin.collections.MapsKt;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SpatialMetrics {

   /**
    * This lock guards only spatialRouteHistogram; counter reads and writes in this class happen
    * outside it.
    */
   public static final Object lock;
   public static final LinkedHashMap spatialRouteHistogram;
   public static final Counter anchorCollisionCounter;
   public static final Counter measuredBedSegmentCounter;
   public static final Counter anchorItdBedSegmentCounter;
   public static final Counter simplifiedBedSegmentCounter;
   public static final Counter hrtfBudgetDowngradeCounter;

   public static void reset() {
      synchronized (lock) {
         spatialRouteHistogram.clear();
      }
      // Counters are zeroed after the lock is released, so a concurrent collectMetrics can see a
      // cleared histogram alongside old counts.
      anchorCollisionCounter.value = 0;
      measuredBedSegmentCounter.value = 0;
      anchorItdBedSegmentCounter.value = 0;
      simplifiedBedSegmentCounter.value = 0;
      hrtfBudgetDowngradeCounter.value = 0;
   }

   public static LinkedHashMap collectMetrics() {
      Map histogramCopy;
      synchronized (lock) {
         // The copy is taken under the lock so the returned map does not change when the histogram
         // is later updated or cleared.
         histogramCopy = MapsKt.toMap(spatialRouteHistogram);
      }
      // linkedMapOf keeps insertion order, so the histogram key comes first, followed by the five
      // counters. Each counter value is read once here, separately from the others.
      return MapsKt.linkedMapOf(
            new Pair("spatial_route_histogram", histogramCopy),
            new Pair("toroidal_anchor_collision_count", anchorCollisionCounter.value),
            new Pair("measured_bed_segments", measuredBedSegmentCounter.value),
            new Pair("anchor_itd_bed_segments", anchorItdBedSegmentCounter.value),
            new Pair("simplified_bed_segments", simplifiedBedSegmentCounter.value),
            new Pair("hrtf_budget_downgrades", hrtfBudgetDowngradeCounter.value)
      );
   }

   static {
      lock = new Object();
      spatialRouteHistogram = new LinkedHashMap();
      anchorCollisionCounter = new Counter(0);
      measuredBedSegmentCounter = new Counter(0);
      anchorItdBedSegmentCounter = new Counter(0);
      simplifiedBedSegmentCounter = new Counter(0);
      hrtfBudgetDowngradeCounter = new Counter(0);
   }
}
