/*
 * Resume frame for SocialTrialManager.requestTrial. Each resume stores the result, sets the sign
 * bit of label and calls requestTrial again with null for its other three arguments and this frame
 * last.
 */
package app.share;

import app.coroutines.ContextualContinuation;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

public final class ShareRequestContinuation extends ContextualContinuation {
    public String cacheKey;
    public SharePlatform mode;
    public Object result;
    public TrialPriority store;
    public final SocialTrialManager this$0;
    public int label;

    public ShareRequestContinuation(SocialTrialManager socialTrialManager, ContextualContinuation continuation) {
        super(continuation);
        this.this$0 = socialTrialManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // cacheKey, mode and store are carried on this frame; invokeSuspend itself writes none of
        // them.
        return this.this$0.requestTrial(null, null, null, this);
    }
}
