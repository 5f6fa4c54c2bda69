/*
 * Returns the shared VoiceRatioConfigSerializer instance as an untyped KSerializer.
 */
package app.journey3;

import kotlinx.serialization.KSerializer;

public final class CueSerializers {
    public final KSerializer serializer() {
        return VoiceRatioConfigSerializer.INSTANCE;
    }
}
