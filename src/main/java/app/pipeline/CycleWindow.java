/*
 * Immutable time window with a start and end in milliseconds plus an integer shift toward a render
 * frame; equality, hashing and text form use all three fields.
 */
package app.pipeline;

public final class CycleWindow {
   public final long startMs;
   public final long endMs;
   public final int shiftToRenderFrameMs;

   /**
    * No ordering between start and end is enforced; both are stored as given.
    */
   public CycleWindow(long startMs, long endMs, int shiftToRenderFrameMs) {
      this.startMs = startMs;
      this.endMs = endMs;
      this.shiftToRenderFrameMs = shiftToRenderFrameMs;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CycleWindow)) {
         return false;
      } else {
         CycleWindow window = (CycleWindow)other;
         if (this.startMs != window.startMs) {
            return false;
         } else if (this.endMs != window.endMs) {
            return false;
         } else {
            return this.shiftToRenderFrameMs == window.shiftToRenderFrameMs;
         }
      }
   }

   @Override
   public final int hashCode() {
      int startHash = Long.hashCode(this.startMs);
      int endHash = Long.hashCode(this.endMs);
      // Worked example: start 1000, end 2000 and shift 0 give (1000*31 + 2000)*31 + 0 = 1023000,
      // since Long.hashCode of a small positive value equals the value itself.
      return (startHash * 31 + endHash) * 31 + Integer.hashCode(this.shiftToRenderFrameMs);
   }

   @Override
   public final String toString() {
      long startMs = this.startMs;
      long endMs = this.endMs;
      int shiftToRenderFrameMs = this.shiftToRenderFrameMs;
      StringBuilder builder = new StringBuilder();
      builder.append("CycleWindow(startMs=").append(startMs).append(", endMs=").append(endMs).append(", shiftToRenderFrameMs=").append(shiftToRenderFrameMs).append(")");
      return builder.toString();
   }
}
