package app.telemetry;

import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds a list state, initially empty, and its read-only view.
 */
public final class CoroutineScopeHolder {
    public final MutableStateFlow scope;
    public final StateFlow channel;

    public CoroutineScopeHolder() {
        this.scope = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
        // Callers get the read-only view, so only holders of scope can replace the list.
        this.channel = FlowKt.asStateFlow(scope);
    }
}
