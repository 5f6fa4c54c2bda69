/*
 * Saved-state frame for StaggeredPipeline.decodeEntries, keeping a name, target, source, current
 * element and iterator across suspensions. Resuming stores the result, marks re-entry in flags and
 * calls decodeEntries again with null arguments and this frame.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import java.util.Iterator;

public final class ValueContinuation extends ContextualContinuation {
    public String name;
    public Object target;
    public Object source;
    public Object current;
    public Iterator iterator;
    public Object result;
    public int flags;
    public final StaggeredPipeline owner;

    public ValueContinuation(StaggeredPipeline pipeline, ContextualContinuation continuation) {
        super(continuation);
        this.owner = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit tells the callee to resume from the saved state
        this.flags |= Integer.MIN_VALUE;
        return this.owner.decodeEntries(null, null, this);
    }
}
