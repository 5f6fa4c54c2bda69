/*
 * Carries the suspended state of SwitchingFlowCollector.emit. On resume it records the result,
 * sets the sign bit of label and calls emit again with a null value and this continuation.
 */
package app.recording.ui;

import affirmations.SwitchingFlowCollector;

public final class CollectorEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final SwitchingFlowCollector collector;

    public CollectorEmitContinuation(SwitchingFlowCollector switchingFlowCollector, kotlin.coroutines.Continuation continuation) {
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
