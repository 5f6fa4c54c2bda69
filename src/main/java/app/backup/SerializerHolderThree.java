/*
 * Returns the single RecordingSidecarMetaSerializer instance on every call.
 */
package app.backup;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderThree {
    public final KSerializer serializer() {
        return RecordingSidecarMetaSerializer.INSTANCE;
    }
}
