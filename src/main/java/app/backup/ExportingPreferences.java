/*
 * Stateless progress marker for the preference-export stage, shared through INSTANCE. Every
 * instance equals every other, and all of them hash to one fixed constant.
 */
package app.backup;

public final class ExportingPreferences extends BackupProgress {
   public static final ExportingPreferences INSTANCE = new ExportingPreferences();

   @Override
   public String toString() {
      return "ExportingPreferences";
   }

   @Override
   public int hashCode() {
      return -1844752170;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof ExportingPreferences) ? false : true;
      }
   }
}
