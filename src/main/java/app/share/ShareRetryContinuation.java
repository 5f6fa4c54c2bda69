/*
 * Resume frame for SocialTrialManager.isPlatformEligible. On resume it records the result, sets
 * label's sign bit and calls that method again with a null platform and this frame.
 */
package app.share;

import app.coroutines.ContextualContinuation;

public final class ShareRetryContinuation extends ContextualContinuation {
    public SharePlatform mode;
    public Object result;
    public final SocialTrialManager this$0;
    public int label;

    public ShareRetryContinuation(SocialTrialManager socialTrialManager, ContextualContinuation continuation) {
        super(continuation);
        this.this$0 = socialTrialManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isPlatformEligible(null, this);
    }
}
