/*
 * Immutable progress value for the recordings stage of a restore, holding a position and a count.
 * Both fields feed equality and hashing, so snapshots with equal numbers compare equal.
 */
package app.backup;

public final class RestoringRecordingsProgress extends RestoreProgress {
   public final int current;
   public final int total;

   public RestoringRecordingsProgress(int current, int total) {
      // Values are stored unchecked, so a current above total or a zero total is accepted.
      this.current = current;
      this.total = total;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("RestoringRecordings(current=");
      builder.append(this.current);
      builder.append(", total=");
      builder.append(this.total);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public int hashCode() {
      // Integer.hashCode is the identity, so (current=3, total=10) hashes to 3*31+10 = 103.
      return Integer.hashCode(this.current) * 31 + Integer.hashCode(this.total);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RestoringRecordingsProgress)) {
         return false;
      } else {
         RestoringRecordingsProgress that = (RestoringRecordingsProgress)other;
         if (this.current != that.current) {
            return false;
         } else {
            return this.total == that.total;
         }
      }
   }
}
