/*
 * Immutable pair of a list index and a pixel offset, compared and hashed on both fields.
 */
package app.recording2;

public final class ResolvedScroll {
   public final int index;
   public final int offsetPx;

   public ResolvedScroll(int index, int offsetPx) {
      this.index = index;
      this.offsetPx = offsetPx;
   }

   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(!(other instanceof ResolvedScroll)) {
            return false;
         }

         if(this.index != ((ResolvedScroll)other).index) {
            return false;
         }

         if(this.offsetPx != ((ResolvedScroll)other).offsetPx) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // The hash is index * 31 + offsetPx; index 2 with offset 10 gives 72, and index 0 with
      // offset 72 gives the same hash.
      int result = Integer.hashCode(this.index) * 31;
      return result + Integer.hashCode(this.offsetPx);
   }

   @Override
   public final String toString() {
      return "ResolvedScroll(index=" + this.index + ", offsetPx=" + this.offsetPx + ")";
   }
}
