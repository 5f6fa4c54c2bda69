/*
 * Continuation that, when resumed, stores the result, marks its label and calls the collector's
 * emit again, passing a null value and itself.
 */
package app.state.reminders;

import app.flow.MultiFlowCollector;

/** Continuation that resumes a suspended emit of the collector. */
public final class AlarmEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final MultiFlowCollector collector;

    public AlarmEmitContinuation(MultiFlowCollector multiFlowCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = multiFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE adds only the sign bit and leaves the low bits as they are, so a label
        // of 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
