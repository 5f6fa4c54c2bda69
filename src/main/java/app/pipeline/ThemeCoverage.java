/*
 * Immutable pair of counts, how many items are in scope and how many were placed, with equality
 * and hashing over both.
 */
package app.pipeline;

public final class ThemeCoverage {
   public final int inScope;
   public final int placed;

   /**
    * Nothing ties placed to inScope, so placed may exceed it or be negative.
    */
   public ThemeCoverage(int inScope, int placed) {
      this.inScope = inScope;
      this.placed = placed;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ThemeCoverage)) {
         return false;
      } else {
         ThemeCoverage coverage = (ThemeCoverage)other;
         if (this.inScope != coverage.inScope) {
            return false;
         } else {
            return this.placed == coverage.placed;
         }
      }
   }

   @Override
   public final int hashCode() {
      int inScopeHash = Integer.hashCode(this.inScope);
      // Example: inScope 3 and placed 2 hash to 3*31 + 2 = 95, while swapping them gives 2*31 + 3
      // = 65, so field order matters.
      return inScopeHash * 31 + Integer.hashCode(this.placed);
   }

   @Override
   public final String toString() {
      int inScope = this.inScope;
      int placed = this.placed;
      StringBuilder builder = new StringBuilder();
      builder.append("ThemeCoverage(inScope=").append(inScope).append(", placed=");
      builder.append(placed).append(")");
      return builder.toString();
   }
}
