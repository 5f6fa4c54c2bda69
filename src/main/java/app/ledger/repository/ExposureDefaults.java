/*
 * Holds a shared DefaultStore and builds JourneyConfigSnapshot values from a small set of inputs.
 */
package app.ledger.repository;

import app.journey3.JourneyConfigSnapshot;
import app.error.DefaultStore;

public abstract class ExposureDefaults {
   public static final DefaultStore defaultStore = new DefaultStore();

   /**
    * Passes length, variability and voice as the first three arguments and metadata as the
    * fifteenth. Every other argument is fixed: constants, false, zero, null or an empty map, so
    * two calls with equal inputs give equal settings.
    */
   public static JourneyConfigSnapshot createAffirmation(
         String metadata,
         int expectedLength,
         String variabilityMillis,
         String firstVoice
   ) {
      return new JourneyConfigSnapshot(
            expectedLength,
            variabilityMillis,
            firstVoice,
            3,
            false,
            false,
            false,
            false,
            null,
            false,
            false,
            false,
            0.0F,
            kotlin.collections.MapsKt.emptyMap(),
            metadata,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            null,
            0,
            null,
            null,
            0L,
            -30784,
            -1,
            1
      );
   }
}
