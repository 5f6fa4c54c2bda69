/*
 * Saved-state frame for StaggeredPipeline.decodeSegment, keeping the source handle, name, emitter
 * and an intermediate value across suspensions. Resuming stores the result, sets the sign bit of
 * flags and re-enters decodeSegment with null arguments and this frame.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import kotlin.jvm.functions.Function3;
import app.sync.SourceHandle;

public final class SourceContinuation extends ContextualContinuation {
    public SourceHandle source;
    public String name;
    public Object value;
    public Function3 emitter;
    public Object result;
    public int flags;
    public final StaggeredPipeline owner;

    public SourceContinuation(StaggeredPipeline pipeline, ContextualContinuation continuation) {
        super(continuation);
        this.owner = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit tells the callee to resume from the saved state
        this.flags |= Integer.MIN_VALUE;
        return this.owner.decodeSegment(null, null, null, this);
    }
}
