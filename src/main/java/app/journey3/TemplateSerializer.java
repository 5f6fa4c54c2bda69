/*
 * Returns the single JourneyFlowConfigSerializer instance; nothing is created per call.
 */
package app.journey3;

import kotlinx.serialization.KSerializer;

public final class TemplateSerializer {
    public final KSerializer serializer() {
        return JourneyFlowConfigSerializer.INSTANCE;
    }
}
