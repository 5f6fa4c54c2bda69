/*
 * Continuation for SwitchingFlowCollector.emit. It stores the value it resumes with and a state
 * label, then calls emit again with null as the value argument and itself as the continuation.
 */
package app.ui2;

import affirmations.SwitchingFlowCollector;

import app.coroutines.ContextualContinuation;

public final class FlowEmitContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final SwitchingFlowCollector owner;

    public FlowEmitContinuation(SwitchingFlowCollector collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the owner's emit that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
