/*
 * Holds the suspended state of ScheduleEngine.enqueueWork, with a ScheduleEvent kept in L$0.
 * invokeSuspend stores the result, sets the sign bit of label and calls that method again with a
 * null event.
 */
package app.scheduling.engine;

import app.coroutines.ContextualContinuation;

public final class EnqueueWorkContinuation extends ContextualContinuation {
    public ScheduleEvent L$0;
    public int label;
    public Object result;

    public final /* synthetic */ ScheduleEngine this$0;

    public EnqueueWorkContinuation(ScheduleEngine this$0, ContextualContinuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= Integer.MIN_VALUE;
        return this$0.enqueueWork(null, this);
    }
}
