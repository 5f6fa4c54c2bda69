/*
 * Saved state for a suspended RetentionOrchestrator.evaluateDeadManSwitch call; on resume it
 * stores the result and re-enters that method with itself as the continuation.
 */
package app.retention;

import app.coroutines.ContextualContinuation;

public final class EvaluateDeadManSwitchContinuation extends app.coroutines.ContextualContinuation {
    public int label;
    public Object result;
    /**
     * Left for evaluateDeadManSwitch to fill and read across the suspension; nothing in this class
     * sets it.
     */
    public long savedTime;
    public final RetentionOrchestrator owner;

    public EvaluateDeadManSwitchContinuation(RetentionOrchestrator orchestrator, ContextualContinuation continuation) {
        super(continuation);
        this.owner = orchestrator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the suspend function that it is being resumed
        this.label |= 0x80000000;
        return this.owner.evaluateDeadManSwitch(this);
    }
}
