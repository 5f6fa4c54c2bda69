/*
 * Hands callers the single SchemaVersionsSerializer instance for encoding and decoding
 * SchemaVersions.
 */
package app.backup;

import kotlinx.serialization.KSerializer;

public final class SchemaVersionsCompanion {
   public final KSerializer serializer() {
      return SchemaVersionsSerializer.INSTANCE;
   }
}
