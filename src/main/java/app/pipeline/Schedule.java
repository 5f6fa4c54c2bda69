/*
 * Pairs a list of calls with a list of placements. Equality and hashing delegate to the two
 * ArrayLists, so element order matters.
 */
package app.pipeline;

import java.util.ArrayList;

public final class Schedule {
   public final ArrayList calls;
   public final ArrayList placements;

   /**
    * Both lists are kept by reference, not copied, so later changes made through the caller's
    * references also change this Schedule's equality and hash.
    */
   public Schedule(ArrayList calls, ArrayList placements) {
      this.calls = calls;
      this.placements = placements;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Schedule)) {
         return false;
      } else {
         Schedule schedule = (Schedule)other;
         if (!this.calls.equals(schedule.calls)) {
            return false;
         } else {
            return this.placements.equals(schedule.placements);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Two empty lists each hash to 1, which gives 1*31 + 1 = 32.
      return this.calls.hashCode() * 31 + this.placements.hashCode();
   }

   @Override
   public final String toString() {
      ArrayList calls = this.calls;
      ArrayList placements = this.placements;
      StringBuilder builder = new StringBuilder();
      builder.append("Schedule(calls=").append(calls).append(", placements=").append(placements).append(")");
      return builder.toString();
   }
}
