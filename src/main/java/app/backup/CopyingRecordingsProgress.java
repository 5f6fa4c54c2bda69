/*
 * Immutable progress value for the recordings-copy stage of a backup, carrying a position and a
 * count. Equality and hashing both use the two fields, so snapshots with equal numbers compare
 * equal.
 */
package app.backup;

public final class CopyingRecordingsProgress extends BackupProgress {
   public final int current;
   public final int total;

   public CopyingRecordingsProgress(int current, int total) {
      // No range check is made, so current may exceed total and total may be zero.
      this.current = current;
      this.total = total;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("CopyingRecordings(current=");
      builder.append(this.current);
      builder.append(", total=");
      builder.append(this.total);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public int hashCode() {
      // Integer.hashCode returns the value itself, so (current=2, total=5) hashes to 2*31+5 = 67.
      return Integer.hashCode(this.current) * 31 + Integer.hashCode(this.total);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CopyingRecordingsProgress)) {
         return false;
      } else {
         CopyingRecordingsProgress that = (CopyingRecordingsProgress)other;
         if (this.current != that.current) {
            return false;
         } else {
            return this.total == that.total;
         }
      }
   }
}
