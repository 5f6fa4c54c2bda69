/*
 * Immutable bundle of nine settings: a subliminal tier count, five on/off switches, a harmony pair
 * ratio, a cluster affinity weight and an optional dual-sync blend mode. Equality, hashing and
 * text form cover all nine fields in declaration order. dualSyncMode is the one field whose null
 * the code handles: hashCode maps null to 0 and equals compares it by reference. Two instances
 * with null modes and otherwise equal fields are therefore equal.
 */
package app.pipeline;

import app.journey3.BlendMode2;

public final class ToroidalAxes {
   public final int subliminalTierCount;
   public final boolean dancingNine9d9;
   public final float harmonyPairRatio;
   public final boolean clusterAffinityEnabled;
   /**
    * Stored apart from clusterAffinityEnabled, so the weight is kept and compared even when the
    * flag is false. Two axes that differ only in an unused weight are still unequal.
    */
   public final float clusterAffinityWeight;
   public final boolean fragmentHarmonyDuo;
   public final boolean prominenceOscillation;
   public final boolean crrfPatternReversal;
   public final BlendMode2 dualSyncMode;

   /**
    * Nothing is validated: the tier count, ratio and weight keep any value given, including
    * negatives or NaN.
    */
   public ToroidalAxes(int subliminalTierCount, boolean dancingNine9d9, float harmonyPairRatio, boolean clusterAffinityEnabled, float clusterAffinityWeight, boolean fragmentHarmonyDuo, boolean prominenceOscillation, boolean crrfPatternReversal, BlendMode2 dualSyncMode) {
      this.subliminalTierCount = subliminalTierCount;
      this.dancingNine9d9 = dancingNine9d9;
      this.harmonyPairRatio = harmonyPairRatio;
      this.clusterAffinityEnabled = clusterAffinityEnabled;
      this.clusterAffinityWeight = clusterAffinityWeight;
      this.fragmentHarmonyDuo = fragmentHarmonyDuo;
      this.prominenceOscillation = prominenceOscillation;
      this.crrfPatternReversal = crrfPatternReversal;
      this.dualSyncMode = dualSyncMode;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ToroidalAxes)) {
         return false;
      } else {
         ToroidalAxes axes = (ToroidalAxes)other;
         if (this.subliminalTierCount != axes.subliminalTierCount) {
            return false;
         } else if (this.dancingNine9d9 != axes.dancingNine9d9) {
            // The float fields use Float.compare, so NaN ratios match each other and 0.0 differs
            // from -0.0, consistent with Float.hashCode.
            return false;
         } else if (Float.compare(this.harmonyPairRatio, axes.harmonyPairRatio) != 0) {
            return false;
         } else if (this.clusterAffinityEnabled != axes.clusterAffinityEnabled) {
            return false;
         } else if (Float.compare(this.clusterAffinityWeight, axes.clusterAffinityWeight) != 0) {
            return false;
         } else if (this.fragmentHarmonyDuo != axes.fragmentHarmonyDuo) {
            return false;
         } else if (this.prominenceOscillation != axes.prominenceOscillation) {
            return false;
         } else if (this.crrfPatternReversal != axes.crrfPatternReversal) {
            return false;
         } else {
            // A reference comparison, which also handles null on either side without throwing; a
            // null mode equals only another null mode.
            return this.dualSyncMode == axes.dualSyncMode;
         }
      }
   }

   @Override
   public final int hashCode() {
      int tierHash = Integer.hashCode(this.subliminalTierCount);
      // Boolean.hashCode gives 1231 for true and 1237 for false, so toggling any flag changes its
      // term.
      int dancingHash = Boolean.hashCode(this.dancingNine9d9);
      int ratioHash = Float.hashCode(this.harmonyPairRatio);
      int clusterHash = Boolean.hashCode(this.clusterAffinityEnabled);
      int weightHash = Float.hashCode(this.clusterAffinityWeight);
      int duoHash = Boolean.hashCode(this.fragmentHarmonyDuo);
      int oscillationHash = Boolean.hashCode(this.prominenceOscillation);
      int reversalHash = Boolean.hashCode(this.crrfPatternReversal);

      BlendMode2 mode = this.dualSyncMode;
      int modeHash;
      // Without this check a null mode would throw NullPointerException; 0 stands for null in the
      // hash.
      if (mode == null) {
         modeHash = 0;
      } else {
         modeHash = mode.hashCode();
      }

      // Example: flipping crrfPatternReversal from false to true changes reversalHash by 1231 -
      // 1237 = -6, and the final *31 turns that into a change of -186.
      return (((((((tierHash * 31 + dancingHash) * 31 + ratioHash) * 31 + clusterHash) * 31 + weightHash) * 31 + duoHash) * 31 + oscillationHash) * 31 + reversalHash) * 31 + modeHash;
   }

   @Override
   public final String toString() {
      int subliminalTierCount = this.subliminalTierCount;
      boolean dancingNine9d9 = this.dancingNine9d9;
      float harmonyPairRatio = this.harmonyPairRatio;
      boolean clusterAffinityEnabled = this.clusterAffinityEnabled;
      float clusterAffinityWeight = this.clusterAffinityWeight;
      boolean fragmentHarmonyDuo = this.fragmentHarmonyDuo;
      boolean prominenceOscillation = this.prominenceOscillation;
      boolean crrfPatternReversal = this.crrfPatternReversal;
      BlendMode2 dualSyncMode = this.dualSyncMode;
      StringBuilder builder = new StringBuilder();
      builder.append("ToroidalAxes(subliminalTierCount=").append(subliminalTierCount).append(", dancingNine9d9=").append(dancingNine9d9).append(", harmonyPairRatio=").append(harmonyPairRatio).append(", clusterAffinityEnabled=");
      builder.append(clusterAffinityEnabled).append(", clusterAffinityWeight=").append(clusterAffinityWeight).append(", fragmentHarmonyDuo=").append(fragmentHarmonyDuo).append(", prominenceOscillation=").append(prominenceOscillation).append(", crrfPatternReversal=");
      // A null dualSyncMode is appended as the text null.
      builder.append(crrfPatternReversal).append(", dualSyncMode=").append(dualSyncMode).append(")");
      return builder.toString();
   }
}
