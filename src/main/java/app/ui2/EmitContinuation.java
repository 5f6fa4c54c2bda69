/*
 * Resumes ReminderFlowMapper.emit: invokeSuspend stores the incoming result, sets the top bit of
 * label while keeping its lower bits, and calls emit again with a null value and this
 * continuation.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation of ReminderFlowMapper.emit.
 */
public final class EmitContinuation extends ContinuationImpl {
    public final ReminderFlowMapper outer;
    public Object result;
    public int label;

    public EmitContinuation(ReminderFlowMapper outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        this.label |= 0x80000000;
        return outer.emit(null, this);
    }
}
