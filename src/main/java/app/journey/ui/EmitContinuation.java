/*
 * Resumption state for ReminderFlowMapper.emit. invokeSuspend records the incoming result, sets
 * the top bit of label and re-enters emit with a null value and this continuation.
 */
package app.journey.ui;

import app.ui2.ReminderFlowMapper;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ReminderFlowMapper this$0;

    public EmitContinuation(ReminderFlowMapper reminderFlowMapper, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = reminderFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
