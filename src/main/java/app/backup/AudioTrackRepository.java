package app.backup;

import kotlinx.serialization.KSerializer;

/**
 * The companion that BackupContents names (BackupContents.Companion): it hands out the hand-written
 * BackupContentsSerializer, as SerializerHolderOne does for EncryptionMeta.
 */
public final class AudioTrackRepository {
    public final KSerializer serializer() {
        return BackupContentsSerializer.INSTANCE;
    }
}
