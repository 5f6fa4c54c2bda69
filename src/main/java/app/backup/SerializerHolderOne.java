/*
 * Returns the single EncryptionMetaSerializer instance on every call.
 */
package app.backup;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderOne {
    public final KSerializer serializer() {
        return EncryptionMetaSerializer.INSTANCE;
    }
}
