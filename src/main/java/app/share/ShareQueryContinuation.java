/*
 * Resume frame for ShareArtworkBackground.resolveArtwork. It saves the result, sets label's sign
 * bit and re-enters with null and zeros for the other arguments.
 */
package app.share;

import app.coroutines.ContextualContinuation;

public final class ShareQueryContinuation extends ContextualContinuation {
    public String cacheKey;
    public int label;
    public int limit;
    public final ShareArtworkBackground this$0;
    public int query;
    public Object result;

    public ShareQueryContinuation(ShareArtworkBackground shareArtworkBackground, ContextualContinuation continuation) {
        super(continuation);
        this.this$0 = shareArtworkBackground;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // invokeSuspend writes none of cacheKey, limit or query; they stay as last set on this
        // frame.
        return this.this$0.resolveArtwork(null, 0, 0, this);
    }
}
