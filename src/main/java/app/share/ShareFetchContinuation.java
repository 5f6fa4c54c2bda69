/*
 * Resume frame for SharePromptPolicy.segmentFromGamification. Each resume saves the result, sets
 * label's sign bit and calls that method again, leaving the lower bits of label unchanged.
 */
package app.share;

import app.coroutines.ContextualContinuation;

public final class ShareFetchContinuation extends ContextualContinuation {
    public Object result;
    public final SharePromptPolicy this$0;
    public int label;

    public ShareFetchContinuation(SharePromptPolicy ratingPromptPolicy, ContextualContinuation continuation) {
        super(continuation);
        this.this$0 = ratingPromptPolicy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.segmentFromGamification(this);
    }
}
