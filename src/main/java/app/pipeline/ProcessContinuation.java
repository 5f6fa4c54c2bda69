/*
 * Holds the suspended state of a MediaTrack assembly run: the resume label, the last result, a
 * stage number and a NuggetPool. Resuming stores the value, sets label's sign bit and calls
 * runAssembly again with itself.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;

/** Continuation state of MediaTrack.runAssembly. */
public final class ProcessContinuation extends ContextualContinuation {
    public final MediaTrack track;
    public int label;
    public Object result;
    public int stage;
    public NuggetPool pool;

    public ProcessContinuation(MediaTrack track, ContextualContinuation completion) {
        super(completion);
        this.track = track;
    }

    @Override
    public Object invokeSuspend(Object data) {
        this.result = data;
        this.label |= Integer.MIN_VALUE;
        return track.runAssembly(0, 0, 0, null, null, 0, 0, this);
    }
}
