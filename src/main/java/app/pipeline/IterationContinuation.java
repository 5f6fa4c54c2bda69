/*
 * Holds the suspended state of a SessionFlusher flush: the resume label, the last result and the
 * iterator it was walking. Resuming stores the value, sets label's sign bit and calls
 * flusher.flush again with itself.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import java.util.Iterator;

/** Continuation state of SessionFlusher.flush. */
public final class IterationContinuation extends ContextualContinuation {
    public final SessionFlusher flusher;
    public int label;
    public Object result;
    public Iterator iterator;

    public IterationContinuation(SessionFlusher flusher, ContextualContinuation completion) {
        super(completion);
        this.flusher = flusher;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flusher.flush(this);
    }
}
