/*
 * Continuation for ReminderFlowMapper.emit. It keeps the resumed value and the state label, and on
 * resume calls emit again, passing null as the value argument and itself as the continuation.
 */
package app.ui2;

import app.coroutines.ContextualContinuation;

public final class EmitContinuation2 extends ContextualContinuation {
    public Object result;
    public int label;
    public final ReminderFlowMapper owner;

    public EmitContinuation2(ReminderFlowMapper reminderFlowMapper, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = reminderFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the owner's emit that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
