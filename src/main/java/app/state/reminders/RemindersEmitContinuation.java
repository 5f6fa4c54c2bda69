/*
 * Continuation over a SwitchingFlowCollector that, when resumed, keeps the result, marks its label
 * and calls emit again, passing a null value and itself.
 */
package app.state.reminders;

import affirmations.SwitchingFlowCollector;

/** Continuation that resumes a suspended emit of the collector. */
public final class RemindersEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final SwitchingFlowCollector collector;

    public RemindersEmitContinuation(SwitchingFlowCollector switchingFlowCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is ORed in and the low bits are kept, so a label of 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
