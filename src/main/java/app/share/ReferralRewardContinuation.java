/*
 * Resume frame for SocialShareSyncWorker.checkReferralReward. On each resume it stores the result,
 * sets the sign bit of label and calls that method again with itself.
 */
package app.share;

import kotlin.coroutines.Continuation;
import app.coroutines.ContextualContinuation;
import com.dalsatro.app.social.SocialShareSyncWorker;

public final class ReferralRewardContinuation extends ContextualContinuation {
    public int label;
    public Object result;
    public final SocialShareSyncWorker this$0;

    public ReferralRewardContinuation(SocialShareSyncWorker worker, Continuation continuation) {
        super(continuation);
        this.this$0 = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the step held in the lower bits
        // is kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkReferralReward(this);
    }
}
