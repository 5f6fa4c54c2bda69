/*
 * Holds the resume point of the suspending SwitchingFlowCollector.emit: invokeSuspend stores the
 * incoming result and re-enters emit with this object as its continuation.
 */
package app.alarm.support;

import affirmations.SwitchingFlowCollector;

import app.coroutines.ContextualContinuation;

/**
 * Continuation state for the suspending {@code SwitchingFlowCollector.emit}.
 */
public final class EmitContinuation extends ContextualContinuation {
    public Object result;
    public int state;
    public final SwitchingFlowCollector flow;

    public EmitContinuation(
            SwitchingFlowCollector flow,
            kotlin.coroutines.Continuation completion
    ) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the lower bits, so state still records which step emit
        // had reached.
        state |= 0x80000000;
        return flow.emit(null, this);
    }
}
