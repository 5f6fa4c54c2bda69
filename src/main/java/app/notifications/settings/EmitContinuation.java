/*
 * Suspension frame for SwitchingFlowCollector.emit that holds the state label and the resumed
 * result. On resumption it stores the result, sets the sign bit of label and re-enters emit with a
 * null value and this frame.
 */
package app.notifications.settings;

import affirmations.SwitchingFlowCollector;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final SwitchingFlowCollector collector;

    public EmitContinuation(SwitchingFlowCollector switchingFlowCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
