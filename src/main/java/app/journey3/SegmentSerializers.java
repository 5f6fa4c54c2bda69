package app.journey3;

import kotlinx.serialization.KSerializer;

public final class SegmentSerializers {
    /**
     * Always returns the one shared VoicePersonaTogglesSerializer instance.
     */
    public final KSerializer serializer() {
        return VoicePersonaTogglesSerializer.INSTANCE;
    }
}
