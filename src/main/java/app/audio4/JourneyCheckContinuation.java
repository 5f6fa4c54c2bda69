/*
 * Continuation object for JourneyPlayer.cacheEntryCount: when resumed it stores the delivered
 * result, sets the sign bit of suspendFlags and calls cacheEntryCount again with itself.
 */
package app.audio4;

public final class JourneyCheckContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int suspendFlags;
    public final JourneyPlayer this$0;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.this$0.cacheEntryCount(this);
    }

    public JourneyCheckContinuation(JourneyPlayer journeyPlayer, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) { super(continuation); this.this$0=journeyPlayer;}
}
