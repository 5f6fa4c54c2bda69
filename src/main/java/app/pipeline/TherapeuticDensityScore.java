/*
 * Immutable score made of five component measures plus an overall float; EMPTY holds zero in all
 * six. Equality and hashing cover every field, and floats go through Float.compare and
 * Float.hashCode so the two agree.
 */
package app.pipeline;

public final class TherapeuticDensityScore {
   public static final TherapeuticDensityScore EMPTY = new TherapeuticDensityScore(0.0F, 0, 0.0F, 0, 0.0F, 0);
   public final float enrichedDestinationRatio;
   public final int resonanceActivationCount;
   public final float harmonyCompoundMean;
   public final int circuitDiversity;
   public final float overallScore;
   public final int hiddenGemCount;

   /**
    * overallScore is the fifth argument and hiddenGemCount the sixth, but toString, hashCode and
    * equals handle hiddenGemCount before overallScore. Nothing here derives overallScore from the
    * other fields; it is stored as given.
    */
   public TherapeuticDensityScore(float enrichedDestinationRatio, int resonanceActivationCount, float harmonyCompoundMean, int circuitDiversity, float overallScore, int hiddenGemCount) {
      this.enrichedDestinationRatio = enrichedDestinationRatio;
      this.resonanceActivationCount = resonanceActivationCount;
      this.harmonyCompoundMean = harmonyCompoundMean;
      this.circuitDiversity = circuitDiversity;
      this.overallScore = overallScore;
      this.hiddenGemCount = hiddenGemCount;
   }

   /**
    * This is the only getter; the other fields are read directly because they are public and
    * final.
    */
   public final float getOverallScore() {
      return this.overallScore;
   }

   @Override
   public final String toString() {
      float enrichedDestinationRatio = this.enrichedDestinationRatio;
      int resonanceActivationCount = this.resonanceActivationCount;
      float harmonyCompoundMean = this.harmonyCompoundMean;
      int circuitDiversity = this.circuitDiversity;
      int hiddenGemCount = this.hiddenGemCount;
      float overallScore = this.overallScore;
      StringBuilder builder = new StringBuilder();
      builder.append("TherapeuticDensityScore(enrichedDestinationRatio=").append(enrichedDestinationRatio).append(", resonanceActivationCount=").append(resonanceActivationCount).append(", harmonyCompoundMean=").append(harmonyCompoundMean).append(", circuitDiversity=");
      // Example: EMPTY prints enrichedDestinationRatio=0.0, resonanceActivationCount=0,
      // harmonyCompoundMean=0.0, circuitDiversity=0, hiddenGemCount=0 and overallScore=0.0 inside
      // the class name.
      builder.append(circuitDiversity).append(", hiddenGemCount=").append(hiddenGemCount).append(", overallScore=").append(overallScore).append(")");
      return builder.toString();
   }

   @Override
   public final int hashCode() {
      int ratioHash = Float.hashCode(this.enrichedDestinationRatio);
      int activationHash = Integer.hashCode(this.resonanceActivationCount);
      int harmonyHash = Float.hashCode(this.harmonyCompoundMean);
      int diversityHash = Integer.hashCode(this.circuitDiversity);
      int gemHash = Integer.hashCode(this.hiddenGemCount);
      // Because overallScore is added last, changing it alone shifts the hash by exactly the
      // difference in its Float.hashCode, with no multiplier.
      return ((((ratioHash * 31 + activationHash) * 31 + harmonyHash) * 31 + diversityHash) * 31 + gemHash) * 31 + Float.hashCode(this.overallScore);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TherapeuticDensityScore)) {
         return false;
      } else {
         TherapeuticDensityScore score = (TherapeuticDensityScore)other;
         // For each float field, Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0.
         if (Float.compare(this.enrichedDestinationRatio, score.enrichedDestinationRatio) != 0) {
            return false;
         } else if (this.resonanceActivationCount != score.resonanceActivationCount) {
            return false;
         } else if (Float.compare(this.harmonyCompoundMean, score.harmonyCompoundMean) != 0) {
            return false;
         } else if (this.circuitDiversity != score.circuitDiversity) {
            return false;
         } else if (this.hiddenGemCount != score.hiddenGemCount) {
            return false;
         } else {
            return Float.compare(this.overallScore, score.overallScore) == 0;
         }
      }
   }
}
