/*
 * Suspension state for SlotScheduler.runWorkerLoop, keeping the Function1 block, two ints and a
 * long across suspensions.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import kotlin.jvm.functions.Function1;

public final class RetryWorkerContinuation extends ContextualContinuation {

    public int label;
    public int intLocal1;
    public int intLocal2;
    public Function1 block;
    public long longLocal;
    public Object result;
    public final SlotScheduler scheduler;

    public RetryWorkerContinuation(SlotScheduler scheduler, ContextualContinuation completion) {
        super(completion);
        this.scheduler = scheduler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Called with 0 and null besides this object, so the block and counters are restored from
        // these fields.
        return scheduler.runWorkerLoop(0, null, this);
    }
}
