/*
 * Continuation object for NuggetPreRenderWorker.doWork. It keeps a NuggetCache across a
 * suspension; when resumed it records the result, sets the sign bit of suspendFlags and calls
 * doWork again with itself.
 */
package app.audio4;

import com.velroren.sdk.android.audio.NuggetPreRenderWorker;

import app.audiocache.NuggetCache;

public final class NuggetPreRenderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public NuggetCache cache;
    public Object result;
    public int suspendFlags;
    public final NuggetPreRenderWorker this$0;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.this$0.doWork(this);
    }

    public NuggetPreRenderContinuation(NuggetPreRenderWorker nuggetPreRenderWorker, kotlin.coroutines.Continuation continuation) { super(continuation); this.this$0=nuggetPreRenderWorker;}
}
