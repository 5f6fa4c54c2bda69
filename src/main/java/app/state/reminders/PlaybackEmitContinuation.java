/*
 * Continuation that, once resumed, keeps the result, flags its label and calls the collector's
 * emit again, passing a null value and itself.
 */
package app.state.reminders;

import app.flow.MultiFlowCollector;

/** Continuation that resumes a suspended emit of the collector. */
public final class PlaybackEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final MultiFlowCollector collector;

    public PlaybackEmitContinuation(MultiFlowCollector multiFlowCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = multiFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added by the OR and the low bits remain, so a label of 3 becomes
        // 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
