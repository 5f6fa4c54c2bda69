/*
 * Holds the suspended state of ScheduleEngine.rescheduleRepeating, with a ScheduleEvent kept in
 * L$0. invokeSuspend stores the result, sets the sign bit of label and calls that method again,
 * passing null for its event argument.
 */
package app.scheduling.engine;

import app.coroutines.ContextualContinuation;

public final class EngineSuspendContinuation extends ContextualContinuation {
    public ScheduleEvent L$0;
    public int label;
    public Object result;

    public final /* synthetic */ ScheduleEngine this$0;

    public EngineSuspendContinuation(ScheduleEngine this$0, ContextualContinuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= Integer.MIN_VALUE;
        return this$0.rescheduleRepeating(null, this);
    }
}
