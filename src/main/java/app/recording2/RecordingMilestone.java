/*
 * Immutable value that holds a milestone count with its emoji and message, and is compared and
 * hashed on all three fields.
 */
package app.recording2;

public final class RecordingMilestone {
   public final int count;
   public final String emoji;
   public final String message;

   public RecordingMilestone(int count, String emoji, String message) {
      this.count = count;
      this.emoji = emoji;
      this.message = message;
   }

   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(!(other instanceof RecordingMilestone)) {
            return false;
         }

         if(this.count != ((RecordingMilestone)other).count) {
            return false;
         }

         // emoji and message are dereferenced directly, so both are expected to be non-null.
         if(!this.emoji.equals(((RecordingMilestone)other).emoji)) {
            return false;
         }

         if(!this.message.equals(((RecordingMilestone)other).message)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // The hash is (count * 31 + emoji hash) * 31 + message hash; with count 2 and string hashes
      // e and m, that is (62 + e) * 31 + m.
      int result = (Integer.hashCode(this.count) * 31 + this.emoji.hashCode()) * 31;
      return this.message.hashCode() + result;
   }

   @Override
   public final String toString() {
      return "RecordingMilestone(count=" + this.count + ", emoji=" + this.emoji + ", message=" + this.message + ")";
   }
}
