/*
 * Immutable snapshot of what one cycle shows: its index, journey phase, placement and echo lists,
 * an amplitude, a tier count and a set of active engines. Equality, hashing and text form all use
 * the seven fields in declaration order. EMPTY is the shared instance with everything at zero or
 * empty and the phase set to OPENING.
 */
package app.pipeline;

import app.journey3.JourneyPhase;
import java.util.List;
import java.util.Set;

public final class CycleVisualizationData {
   /**
    * Compares equal to any instance with index 0, phase OPENING, empty placements and echoes,
    * amplitude 0.0, tier count 0 and no engines, because an empty list equals any other empty list
    * whatever its class.
    */
   public static final CycleVisualizationData EMPTY = new CycleVisualizationData(0, JourneyPhase.OPENING, kotlin.collections.EmptyList.INSTANCE, kotlin.collections.EmptyList.INSTANCE, 0.0F, 0, kotlin.collections.EmptySet.INSTANCE);
   public final int cycleIndex;
   public final JourneyPhase phase;
   /**
    * Declared as Object, but the constructor only accepts a List, so equality and hashing follow
    * List rules: the same elements in the same order.
    */
   public final Object placements;
   public final Object echoes;
   public final float murmurationAmplitude;
   public final int activeSubliminalTierCount;
   public final Set activeEngines;

   /**
    * No argument is checked, yet phase, placements, echoes and activeEngines must be non-null
    * because equals and hashCode call methods on them.
    */
   public CycleVisualizationData(int cycleIndex, JourneyPhase phase, List placements, List echoes, float murmurationAmplitude, int activeSubliminalTierCount, Set activeEngines) {
      this.cycleIndex = cycleIndex;
      this.phase = phase;
      this.placements = placements;
      this.echoes = echoes;
      this.murmurationAmplitude = murmurationAmplitude;
      this.activeSubliminalTierCount = activeSubliminalTierCount;
      this.activeEngines = activeEngines;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CycleVisualizationData)) {
         return false;
      } else {
         CycleVisualizationData data = (CycleVisualizationData)other;
         if (this.cycleIndex != data.cycleIndex) {
            return false;
         } else if (this.phase != data.phase) {
            return false;
         } else if (!this.placements.equals(data.placements)) {
            return false;
         } else if (!this.echoes.equals(data.echoes)) {
            return false;
         } else if (Float.compare(this.murmurationAmplitude, data.murmurationAmplitude) != 0) {
            return false;
         } else if (this.activeSubliminalTierCount != data.activeSubliminalTierCount) {
            return false;
         } else {
            return this.activeEngines.equals(data.activeEngines);
         }
      }
   }

   @Override
   public final int hashCode() {
      int indexHash = Integer.hashCode(this.cycleIndex);
      int phaseHash = this.phase.hashCode();
      int placementsHash = this.placements.hashCode();
      int echoesHash = this.echoes.hashCode();
      int amplitudeHash = Float.hashCode(this.murmurationAmplitude);
      int tierCountHash = Integer.hashCode(this.activeSubliminalTierCount);
      return (((((indexHash * 31 + phaseHash) * 31 + placementsHash) * 31 + echoesHash) * 31 + amplitudeHash) * 31 + tierCountHash) * 31 + this.activeEngines.hashCode();
   }

   @Override
   public final String toString() {
      int cycleIndex = this.cycleIndex;
      JourneyPhase phase = this.phase;
      Object placements = this.placements;
      Object echoes = this.echoes;
      float murmurationAmplitude = this.murmurationAmplitude;
      int activeSubliminalTierCount = this.activeSubliminalTierCount;
      Set activeEngines = this.activeEngines;
      StringBuilder builder = new StringBuilder();
      builder.append("CycleVisualizationData(cycleIndex=").append(cycleIndex).append(", phase=").append(phase).append(", placements=").append(placements).append(", echoes=");
      builder.append(echoes).append(", murmurationAmplitude=").append(murmurationAmplitude).append(", activeSubliminalTierCount=").append(activeSubliminalTierCount).append(", activeEngines=").append(activeEngines).append(")");
      return builder.toString();
   }
}
