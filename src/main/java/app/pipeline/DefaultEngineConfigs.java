/*
 * Builds, once when the class loads, a fixed map from twenty feature toggles to a HIGH, MEDIUM or
 * LOW priority. Kotlin's mapOf keeps insertion order, so iterating the map yields the toggles in
 * the order the array is filled. The class is abstract and holds only this static state.
 */
package app.pipeline;

import app.journey3.FeatureToggle;

public abstract class DefaultEngineConfigs {
   /**
    * Typed as Object, so readers must cast it to a Map of FeatureToggle to Priority; it is
    * assigned only in the static block below.
    */
   public static final Object defaultConfigs;

   static {
      // The array length must match the twenty assignments: a slot left null would fail inside
      // mapOf, and a toggle listed twice would keep only its later priority.
      kotlin.Pair[] pairs = new kotlin.Pair[20];
      pairs[0] = new kotlin.Pair(FeatureToggle.DANCING_NINE_D9, Priority.HIGH);
      pairs[1] = new kotlin.Pair(FeatureToggle.DANCING_NINE_9D9, Priority.HIGH);
      pairs[2] = new kotlin.Pair(FeatureToggle.SUBLIMINAL_3_TIER, Priority.HIGH);
      pairs[3] = new kotlin.Pair(FeatureToggle.SUBLIMINAL_5_TIER, Priority.HIGH);
      pairs[4] = new kotlin.Pair(FeatureToggle.HARMONY_VOICES, Priority.HIGH);
      pairs[5] = new kotlin.Pair(FeatureToggle.CRRF_PATTERN_REVERSAL, Priority.MEDIUM);
      pairs[6] = new kotlin.Pair(FeatureToggle.MOTION_PATTERNS, Priority.MEDIUM);
      pairs[7] = new kotlin.Pair(FeatureToggle.GAP_FILLING, Priority.MEDIUM);
      pairs[8] = new kotlin.Pair(FeatureToggle.DUAL_SYNC_PARALLEL, Priority.MEDIUM);
      pairs[9] = new kotlin.Pair(FeatureToggle.DUAL_SYNC_STEM_CROSSFADE, Priority.MEDIUM);
      pairs[10] = new kotlin.Pair(FeatureToggle.VBM_ENABLED, Priority.MEDIUM);
      pairs[11] = new kotlin.Pair(FeatureToggle.VBM_DIVINE_ORDERING, Priority.MEDIUM);
      pairs[12] = new kotlin.Pair(FeatureToggle.VBM_VOICE_MUTING, Priority.MEDIUM);
      pairs[13] = new kotlin.Pair(FeatureToggle.PROMINENCE_OSCILLATION, Priority.MEDIUM);
      pairs[14] = new kotlin.Pair(FeatureToggle.CARRYING_WAVE_ECHO, Priority.LOW);
      pairs[15] = new kotlin.Pair(FeatureToggle.WHISPER_PROCESSING, Priority.LOW);
      pairs[16] = new kotlin.Pair(FeatureToggle.THEMATIC_MATCHING, Priority.LOW);
      pairs[17] = new kotlin.Pair(FeatureToggle.CIRCUIT_AWARE_SPATIAL, Priority.LOW);
      pairs[18] = new kotlin.Pair(FeatureToggle.COMPOSITE_ENABLED, Priority.LOW);
      pairs[19] = new kotlin.Pair(FeatureToggle.NUGGET_CACHE_ENABLED, Priority.LOW);
      // Pairs are passed to MapsKt.mapOf in array order: five HIGH, then nine MEDIUM, then six LOW.
      defaultConfigs = kotlin.collections.MapsKt.mapOf(pairs);
   }
}
