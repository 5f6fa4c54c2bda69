/*
 * Continuation over a SwitchingFlowCollector that, on resumption, saves the result, flags its
 * label and calls emit again, passing a null value and itself.
 */
package app.state.reminders;

import affirmations.SwitchingFlowCollector;

/** Continuation that resumes a suspended emit of the collector. */
public final class ReminderEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final SwitchingFlowCollector collector;

    public ReminderEmitContinuation(SwitchingFlowCollector switchingFlowCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = switchingFlowCollector;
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
