package app.player.ui;

import affirmations.SwitchingFlowCollector;
import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;

/**
 * Resumption frame for the collector's emit, holding result and label across suspension.
 */
public final class StateEmitContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final SwitchingFlowCollector collector;

    public StateEmitContinuation(SwitchingFlowCollector switchingFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
