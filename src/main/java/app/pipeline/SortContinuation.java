/*
 * Saved-state frame for NuggetAssembler.renderAndStore. It holds loop counters, timing values, the
 * emitter and transform callbacks, a comparison key, a CacheStore sink and an iterator across
 * suspensions. Resuming records the result, sets the sign bit of flags and re-enters
 * renderAndStore with zeroed and null arguments plus this frame.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import kotlin.jvm.functions.Function3;
import app.retention.support.CacheStore;
import java.util.Iterator;
import kotlin.jvm.functions.Function1;

public final class SortContinuation extends ContextualContinuation {
    public int count;
    public int index;
    public int limit;
    public long startMs;
    public long endMs;
    public long durationMs;
    public Function3 emitter;
    public Function1 transform;
    public Object first;
    public Comparable key;
    public CacheStore sink;
    public String name;
    public Iterator iterator;
    /**
     * state and flags are separate fields, and only flags receives the resume marker here.
     */
    public int state;
    public Object second;
    public Object current;
    public Object previous;
    public Object result;
    public int flags;
    public final NuggetAssembler owner;

    public SortContinuation(NuggetAssembler assembler, ContextualContinuation continuation) {
        super(continuation);
        this.owner = assembler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit tells the callee to resume from the saved state
        this.flags |= Integer.MIN_VALUE;
        return this.owner.renderAndStore(0, 0, null, null, 0L, this);
    }
}
