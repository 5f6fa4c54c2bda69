/*
 * Saved state for a suspended call to the store's same-day check for the feedback CTA; on resume
 * it records the result and re-enters that check with itself as the continuation.
 */
package app.retention;

import app.coroutines.ContextualContinuation;

public final class TrustpilotSameDayContinuation extends app.coroutines.ContextualContinuation {
    /**
     * cache and savedTime are left for the owner method to fill and read across the suspension;
     * nothing here sets them.
     */
    public RetentionStateStore cache;
    public int label;
    public Object result;
    public long savedTime;
    public final RetentionStateStore owner;

    public TrustpilotSameDayContinuation(RetentionStateStore storeIn, ContextualContinuation continuation) {
        super(continuation);
        this.owner = storeIn;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the suspend function that it is being resumed
        this.label |= 0x80000000;
        return this.owner.isTrustpilotShownOnSameDay(0L, this);
    }
}
