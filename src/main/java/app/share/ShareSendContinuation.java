/*
 * Resume frame for ShareCardImageRenderer.renderShareCard. It records the result, sets the sign
 * bit of label and calls renderShareCard again with four null arguments and this frame.
 */
package app.share;

import app.coroutines.ContextualContinuation;

public final class ShareSendContinuation extends ContextualContinuation {
    public Object result;
    public final ShareCardImageRenderer this$0;
    public int label;
    public ShareCardImageRenderer mode;

    public ShareSendContinuation(ShareCardImageRenderer shareCardImageRenderer, ContextualContinuation continuation) {
        super(continuation);
        this.this$0 = shareCardImageRenderer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The mode field is typed as ShareCardImageRenderer, and invokeSuspend never writes it.
        return this.this$0.renderShareCard(null, null, null, null, this);
    }
}
