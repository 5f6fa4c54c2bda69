/*
 * A stateless RuleDecision: every DeferRule equals every other, its hash is that of
 * DeferReason.PLAYBACK_BOUNDARY, and toString prints that reason, so all instances are
 * interchangeable.
 */
package app.engagement;

// Always defers until the playback boundary.
public final class DeferRule implements RuleDecision {
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeferRule)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return DeferReason.PLAYBACK_BOUNDARY.hashCode();
   }

   @Override
   public final String toString() {
      return "Defer(until=" + DeferReason.PLAYBACK_BOUNDARY + ")";
   }
}
