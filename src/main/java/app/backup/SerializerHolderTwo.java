/*
 * Returns the single IntegrityMetaSerializer instance on every call.
 */
package app.backup;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderTwo {
    public final KSerializer serializer() {
        return IntegrityMetaSerializer.INSTANCE;
    }
}
