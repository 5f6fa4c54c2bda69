/*
 * Returns EchoDepth's serializer by asking its companion object on every call.
 */
package app.pipeline;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

/** Serializer accessor for EchoDepth. */
public final class SerializerHolder {
    public KSerializer serializer() {
        return EchoDepth.Companion.serializer();
    }
}
