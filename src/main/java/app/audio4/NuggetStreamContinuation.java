/*
 * Continuation object for NuggetStream.awaitFirstNugget, keeping startTime across a suspension.
 * Each resume stores the result, sets the sign bit of suspendFlags and re-enters awaitFirstNugget
 * with 0L and itself.
 */
package app.audio4;

public final class NuggetStreamContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public long startTime;
    public Object result;
    public int suspendFlags;
    public final NuggetStream this$0;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.this$0.awaitFirstNugget(0L, this);
    }

    public NuggetStreamContinuation(NuggetStream nuggetStream, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) { super(continuation); this.this$0=nuggetStream;}
}
