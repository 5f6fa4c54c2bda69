/*
 * Saves the track name across the suspension inside PlaylistGenerator.resolveTrack and re-enters
 * that method with this frame when resumed.
 */
package app.pipeline;

public final class NamedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String name;
    public final PlaylistGenerator owner;
    public Object result;
    public int flags;

    public NamedContinuation(PlaylistGenerator playlistGenerator, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = playlistGenerator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed frame.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.resolveTrack(null, this);
    }
}
