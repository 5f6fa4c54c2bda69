package app.telemetry;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The telemetry ledger: the newest recorded events (written by Telemetry), initially empty,
 * and their read-only view (shown by the privacy hub).
 */
public final class CoroutineScopeHolder {
    public final MutableStateFlow<List<TelemetryEvent>> events;
    public final StateFlow<List<TelemetryEvent>> recentExports;

    public CoroutineScopeHolder() {
        this.events = StateFlowKt.MutableStateFlow((List<TelemetryEvent>) (List) EmptyList.INSTANCE);
        // Callers get the read-only view, so only holders of events can replace the list.
        this.recentExports = FlowKt.asStateFlow(events);
    }
}
