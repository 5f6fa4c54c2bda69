/*
 * Pairs a map from JourneyPhase to MurmurationMode with a deepBreathing flag, with value equality
 * and a text form. The map is kept by reference, so equals and hashCode follow its current
 * contents, including any later changes the caller makes.
 */
package app.audio.spatial;

import app.audio4.TextBuilders;
import app.journey3.JourneyPhase;
import java.util.Map;

public final class MurmurationSchedule {

   public final Map<JourneyPhase, MurmurationMode> byPhase;
   public final boolean deepBreathing;

   public MurmurationSchedule(Map<JourneyPhase, MurmurationMode> byPhase, boolean deepBreathing) {
      this.byPhase = byPhase;
      this.deepBreathing = deepBreathing;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MurmurationSchedule)) {
         return false;
      } else {
         MurmurationSchedule that = (MurmurationSchedule) other;
         // Map.equals compares entries regardless of map class or iteration order. byPhase must
         // not be null here or in hashCode, since both call methods on it.
         if (!this.byPhase.equals(that.byPhase)) {
            return false;
         } else {
            return this.deepBreathing == that.deepBreathing;
         }
      }
   }

   public int hashCode() {
      int result = this.byPhase.hashCode();
      result *= 31;
      int fieldHash = Boolean.hashCode(this.deepBreathing);
      return result + fieldHash;
   }

   public String toString() {
      var phases = this.byPhase;
      return TextBuilders.appendBooleanString((new StringBuilder("MurmurationSchedule(byPhase=")).append(phases).append(", deepBreathing="), deepBreathing, ")");
   }
}
