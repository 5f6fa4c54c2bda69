/*
 * Saved state for a suspended RetentionStateStore.getJourneyCompletedCount call; resuming stores
 * the result and re-enters that method with itself as the continuation.
 */
package app.retention;

import app.coroutines.ContextualContinuation;

public final class JourneyCompletedCountContinuation extends app.coroutines.ContextualContinuation {
    public int label;
    public Object result;
    public final RetentionStateStore owner;

    public JourneyCompletedCountContinuation(RetentionStateStore storeIn, ContextualContinuation continuation) {
        super(continuation);
        this.owner = storeIn;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored on this object so the re-entered method can pick it up.
        this.result = result;
        // sign bit tells the suspend function that it is being resumed
        this.label |= 0x80000000;
        return this.owner.getJourneyCompletedCount(this);
    }
}
