/*
 * Returns the single JourneyConfigSerializer instance; nothing is created per call.
 */
package app.journey3;

import kotlinx.serialization.KSerializer;

public final class DefaultSerializer {
    public final KSerializer serializer() {
        return JourneyConfigSerializer.INSTANCE;
    }
}
