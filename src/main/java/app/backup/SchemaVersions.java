/*
 * Serializable pair of schema numbers for two databases, built either from decoded fields or from
 * fixed defaults. Equality is value-based over both numbers, and a companion supplies the
 * serializer used by kotlinx.serialization.
 */
package app.backup;

import androidx.compose.runtime.internal.StabilityInferred;

@kotlinx.serialization.Serializable
@StabilityInferred(
   parameters = 1
)
public final class SchemaVersions {
   public static final SchemaVersionsCompanion Companion = new SchemaVersionsCompanion();
   public final int appDatabase;
   public final int sdkDatabase;

   // Deserialization constructor: both fields are required.
   public SchemaVersions(int seenFields, int appDatabase, int sdkDatabase) {
      // The mask 3 covers bits 0 and 1, one per field. With seenFields 1, 1 & 3 = 1, which is not
      // 3, so a missing second field throws; 3 or 7 passes.
      if (3 != (seenFields & 3)) {
         kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seenFields, 3, SchemaVersionsSerializer.INSTANCE.getDescriptor());
         throw null;
      }
      this.appDatabase = appDatabase;
      this.sdkDatabase = sdkDatabase;
   }

   public SchemaVersions() {
      // The defaults are fixed, so any two instances built this way are equal and share the hash
      // 11*31+3 = 344.
      this.appDatabase = 11;
      this.sdkDatabase = 3;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("SchemaVersions(appDatabase=");
      builder.append(this.appDatabase);
      builder.append(", sdkDatabase=");
      builder.append(this.sdkDatabase);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public int hashCode() {
      return Integer.hashCode(this.appDatabase) * 31 + Integer.hashCode(this.sdkDatabase);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SchemaVersions)) {
         return false;
      } else {
         SchemaVersions that = (SchemaVersions)other;
         if (this.appDatabase != that.appDatabase) {
            return false;
         } else {
            return this.sdkDatabase == that.sdkDatabase;
         }
      }
   }
}
