package app.player.ui;

import app.coroutines.ContextualContinuation;
import app.programsettings.SettingsFlowMapper;
import kotlin.coroutines.Continuation;

/**
 * Resumption frame for the collector's emit, holding result and label across suspension.
 */
public final class FlowEmitContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final SettingsFlowMapper collector;

    public FlowEmitContinuation(SettingsFlowMapper settingsFlowMapper, Continuation completion) {
        super(completion);
        this.collector = settingsFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
