/*
 * Suspension state for SlotScheduler.runSerialRetry, holding an int, a caught OutOfMemoryError and
 * a value across a suspension.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;

public final class RetryErrorContinuation extends ContextualContinuation {

    public int intLocal;
    public OutOfMemoryError error;
    public Object value;
    public Object result;
    public int label;
    public final SlotScheduler scheduler;

    public RetryErrorContinuation(SlotScheduler scheduler, ContextualContinuation completion) {
        super(completion);
        this.scheduler = scheduler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Re-entry passes 0, null and null, so the int, the error and the value must come from the
        // fields.
        return scheduler.runSerialRetry(0, null, null, this);
    }
}
