/*
 * Resume frame for SocialTrialManager.applyGrant. Each resume records the result, sets the sign
 * bit of label and calls applyGrant again with three null arguments and this frame.
 */
package app.share;

import app.billing.CachedEntitlement;
import app.coroutines.ContextualContinuation;
import app.billing2.EntitlementResponse;

public final class ShareSubmitContinuation extends ContextualContinuation {
    public CachedEntitlement config;
    public EntitlementResponse client;
    public SharePlatform mode;
    public TrialPriority store;
    public final SocialTrialManager this$0;
    public int label;
    public Object result;

    public ShareSubmitContinuation(SocialTrialManager socialTrialManager, ContextualContinuation continuation) {
        super(continuation);
        this.this$0 = socialTrialManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // config, client, mode and store are held on this frame; invokeSuspend changes none of
        // them.
        return this.this$0.applyGrant(null, null, null, this);
    }
}
