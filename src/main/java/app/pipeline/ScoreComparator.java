/*
 * Orders Affirmation objects by scores looked up by id in a shared map, in the direction chosen by
 * mode. An id with no entry counts as score 0.0, so unscored items sort among those scored exactly
 * zero.
 */
package app.pipeline;

import app.journey3.Affirmation;
import java.util.Comparator;
import java.util.LinkedHashMap;

public final class ScoreComparator implements Comparator {
   // 0 orders by ascending score, any other value by descending score
   public final int mode;
   public final LinkedHashMap scores;

   public ScoreComparator(LinkedHashMap scores, int mode) {
      this.mode = mode;
      this.scores = scores;
   }

   @Override
   public final int compare(Object first, Object second) {
      switch (this.mode) {
         case 0: {
            // Both arguments are cast to Affirmation, so comparing any other type throws
            // ClassCastException.
            Float firstScore = (Float)this.scores.get(((Affirmation)first).getId());
            float secondValue = 0.0F;
            float firstValue;
            if (firstScore != null) {
               firstValue = firstScore;
            } else {
               firstValue = 0.0F;
            }

            Float secondScore = (Float)this.scores.get(((Affirmation)second).getId());
            if (secondScore != null) {
               secondValue = secondScore;
            }

            // Example: with scores {a=0.5} and b absent, this branch compares 0.5 with 0.0 and
            // returns a positive value, so a comes after b. The other branch swaps the operands
            // and puts a first.
            return kotlin.comparisons.ComparisonsKt.compareValues(Float.valueOf(firstValue), Float.valueOf(secondValue));
         }
         default: {
            Float secondScore = (Float)this.scores.get(((Affirmation)second).getId());
            float firstValue = 0.0F;
            float secondValue;
            if (secondScore != null) {
               secondValue = secondScore;
            } else {
               secondValue = 0.0F;
            }

            Float firstScore = (Float)this.scores.get(((Affirmation)first).getId());
            if (firstScore != null) {
               firstValue = firstScore;
            }

            // Swapping the operands, rather than negating the result, keeps the order of NaN and
            // -0.0 exactly reversed under Float's natural order.
            return kotlin.comparisons.ComparisonsKt.compareValues(Float.valueOf(secondValue), Float.valueOf(firstValue));
         }
      }
   }
}
