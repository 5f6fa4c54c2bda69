/*
 * Resume frame for SocialTrialManager.isTrialAvailable. On resume it stores the result, sets the
 * sign bit of label and re-enters that method with itself as the continuation.
 */
package app.share;

import app.coroutines.ContextualContinuation;

public final class ShareCountContinuation extends ContextualContinuation {
    public Object result;
    public final SocialTrialManager this$0;
    public int label;

    public ShareCountContinuation(SocialTrialManager socialTrialManager, ContextualContinuation continuation) {
        super(continuation);
        this.this$0 = socialTrialManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isTrialAvailable(this);
    }
}
