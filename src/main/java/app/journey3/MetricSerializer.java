/*
 * Returns AffirmationsDetailComponent's lazy serializer, which is created on the first getValue
 * call and reused after that.
 */
package app.journey3;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class MetricSerializer {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) AffirmationsDetailComponent.cachedSerializer).getValue();
    }
}
