/*
 * Saved state for a suspended call to the store's feedback CTA last-shown getter; on resume it
 * records the result and re-enters that getter with itself as the continuation.
 */
package app.retention;

import app.coroutines.ContextualContinuation;

public final class TrustpilotCtaLastShownContinuation extends app.coroutines.ContextualContinuation {
    public int label;
    public Object result;
    public final RetentionStateStore owner;

    public TrustpilotCtaLastShownContinuation(RetentionStateStore storeIn, ContextualContinuation continuation) {
        super(continuation);
        this.owner = storeIn;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored on this object so the re-entered getter can pick it up.
        this.result = result;
        // sign bit tells the suspend function that it is being resumed
        this.label |= 0x80000000;
        return this.owner.getFeedbackTrustpilotCtaLastShownMs(this);
    }
}
