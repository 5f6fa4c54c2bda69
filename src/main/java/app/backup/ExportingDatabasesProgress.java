/*
 * Immutable progress value for the database-export stage, holding one percent number that
 * toString, hashCode and equals all work from.
 */
package app.backup;

public final class ExportingDatabasesProgress extends BackupProgress {
   public final int percent;

   public ExportingDatabasesProgress(int percent) {
      // Stored as given; nothing limits it to 0..100, so negative values or values over 100 pass
      // through.
      this.percent = percent;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ExportingDatabases(percent=");
      builder.append(this.percent);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public int hashCode() {
      // The hash is the percent itself, so 40 hashes to 40.
      return Integer.hashCode(this.percent);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ExportingDatabasesProgress)) {
         return false;
      } else {
         ExportingDatabasesProgress that = (ExportingDatabasesProgress)other;
         return this.percent == that.percent;
      }
   }
}
