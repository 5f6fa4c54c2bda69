/*
 * Returns BudgetManager's lazily held serializer, which is created on the first getValue call and
 * reused after that.
 */
package app.journey3;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class PhaseSerializer {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) BudgetManager.cachedSerializer).getValue();
    }
}
