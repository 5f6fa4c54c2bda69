/*
 * Returns the serializer held in Band.cachedSerializer's Lazy, which builds it on first access.
 */
package app.journey3;

import kotlinx.serialization.KSerializer;

public final class LazySerializers {
    public final KSerializer serializer() {
        return (KSerializer) ((kotlin.Lazy) Band.cachedSerializer).getValue();
    }
}
