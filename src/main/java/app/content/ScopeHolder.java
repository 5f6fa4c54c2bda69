/*
 * Keeps a list-valued state flow seeded with an empty list, written through the mutable scope
 * field and exposed to observers as the read-only flow.
 */
package app.content;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ScopeHolder {

    public final MutableStateFlow scope;
    public final Flow flow;

    public ScopeHolder() {
        MutableStateFlow state = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.scope = state;
        this.flow = kotlinx.coroutines.flow.FlowKt.asStateFlow(state);
    }
}
