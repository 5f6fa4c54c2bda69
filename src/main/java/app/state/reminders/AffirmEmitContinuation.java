/*
 * Continuation that, when resumed, records the result, flags its label and calls the collector's
 * emit again, passing a null value and itself.
 */
package app.state.reminders;

import app.flow.MultiFlowCollector;

/** Continuation that resumes a suspended emit of the collector. */
public final class AffirmEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final MultiFlowCollector collector;

    public AffirmEmitContinuation(MultiFlowCollector multiFlowCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = multiFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit and keeps the low bits, so a label of
        // 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
