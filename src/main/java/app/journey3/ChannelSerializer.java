/*
 * Returns BlendMode2's lazily held serializer, which is created on the first getValue call and
 * reused after that.
 */
package app.journey3;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class ChannelSerializer {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) BlendMode2.cachedSerializer).getValue();
    }
}
