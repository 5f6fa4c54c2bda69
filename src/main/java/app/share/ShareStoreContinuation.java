/*
 * Resume frame for SharePromptPolicy.determineSegment. On resume it stores the result and calls
 * that method again with this frame.
 */
package app.share;

import app.coroutines.ContextualContinuation;

public final class ShareStoreContinuation extends ContextualContinuation {
    public int label;
    public final SharePromptPolicy this$0;
    public Object result;
    public int state;

    public ShareStoreContinuation(SharePromptPolicy ratingPromptPolicy, ContextualContinuation continuation) {
        super(continuation);
        this.this$0 = ratingPromptPolicy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on state, not label, and label is left as it was.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.determineSegment(this);
    }
}
