/*
 * Continuation object for JourneyPlayer.blendPlayedNuggets. It holds the iteration state across
 * suspensions: the nugget iterator and list, the current index and total, the running blended,
 * skipped and failed counts, and the cache, writer, callback and PCM buffer.
 */
package app.audio4;

import java.util.Iterator;
import java.util.List;

import app.audiocache.NuggetCache;

public final class JourneyPrepareContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Iterator iterator;
    public String path;
    public long startTime;
    public byte[] pcm;
    public kotlin.jvm.functions.Function2 callback;
    public BlendState state;
    public List nuggets;
    public int index;
    public int total;
    public int blended;
    public int skipped;
    public int failed;
    public NuggetCache cache;
    public Object result;
    public AudioProcessor writer;
    public int suspendFlags;
    public final JourneyPlayer this$0;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendFlags |= Integer.MIN_VALUE;
        // The resume passes null, null, 0L and null for the explicit parameters and supplies this
        // object as the continuation.
        return this.this$0.blendPlayedNuggets(null, null, 0L, null, this);
    }

    public JourneyPrepareContinuation(JourneyPlayer journeyPlayer, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) { super(continuation); this.this$0=journeyPlayer;}
}
