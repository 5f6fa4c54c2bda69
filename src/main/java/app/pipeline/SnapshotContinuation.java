/*
 * Saved-state frame for StaggeredPipeline.run, whose counters, timestamps, labels, callbacks and
 * intermediate values outlive each suspension. Resuming stores the input, sets the sign bit of
 * flagBits and calls the static run with the owning pipeline, a null argument and this frame.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;

public final class SnapshotContinuation extends ContextualContinuation {
    public int offset;
    public int limit;
    public int count;
    public int index;
    public int pending;
    public long startMs;
    public long endMs;
    public long deadlineMs;
    public int stage;
    public String label;
    public String name;
    public Function1 transform;
    public Object result;
    public Object current;
    public Function3 emitter;
    public Object input;
    public int flagBits;
    /**
     * The pipeline handed to run on every resume; it is fixed at construction.
     */
    public final StaggeredPipeline owner;

    public SnapshotContinuation(StaggeredPipeline pipeline, ContextualContinuation continuation) {
        super(continuation);
        this.owner = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // sign bit tells the callee to resume from the saved state
        this.flagBits |= Integer.MIN_VALUE;
        return StaggeredPipeline.run(this.owner, null, this);
    }
}
