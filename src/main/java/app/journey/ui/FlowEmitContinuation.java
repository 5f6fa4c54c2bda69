package app.journey.ui;

import app.ui2.ReminderFlowMapper;

public final class FlowEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ReminderFlowMapper this$0;

    public FlowEmitContinuation(ReminderFlowMapper reminderFlowMapper, kotlin.coroutines.Continuation continuation2) {
        super(continuation2);
        this.this$0 = reminderFlowMapper;
    }

    // Stores the result and sets the sign bit of the label before re-entering emit.
    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit lets emit recognise this object as its own resumed continuation rather than
        // a fresh caller's.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
