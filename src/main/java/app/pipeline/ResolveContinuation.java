/*
 * Holds the many locals of PlaylistGenerator.buildPlaylist across its suspension points: config,
 * generator, item list and generic slots. timeout and startTime are kept as longs, so those values
 * survive each suspension. invokeSuspend re-enters buildPlaylist with this frame.
 */
package app.pipeline;

import app.journey3.JourneyConfig;
import java.util.List;

public final class ResolveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public JourneyConfig state;
    public PlaylistGenerator handler;
    public Object scope;
    public Object value;
    public Object key;
    public Object output;
    public Object first;
    public Object second;
    public Object third;
    public List items;
    public final PlaylistGenerator owner;
    public Object result;
    public int flags;
    public long timeout;
    public long startTime;

    public ResolveContinuation(PlaylistGenerator playlistGenerator, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = playlistGenerator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed frame, and the 0L argument is passed alongside this
        // continuation.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.buildPlaylist(null, null, 0L, this);
    }
}
