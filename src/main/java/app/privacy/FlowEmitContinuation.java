/*
 * Suspension state for SwitchingFlowCollector.emit. It stores the value it is resumed with, sets
 * the sign bit of label to mark a resumption, and calls emit again with a null value and itself as
 * continuation.
 */
package app.privacy;

import affirmations.SwitchingFlowCollector;

public final class FlowEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SwitchingFlowCollector collector;
    public Object result;
    public int label;

    public FlowEmitContinuation(SwitchingFlowCollector switchingFlowCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
