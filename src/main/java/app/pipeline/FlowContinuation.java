/*
 * Saved-state frame for NuggetAssembler.runPipeline. Its fields hold the loop position, timing,
 * iterator, callbacks and progress that runPipeline keeps across suspension points. Resuming
 * stores the delivered value and re-enters runPipeline with this frame.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import kotlin.jvm.functions.Function3;
import java.util.Iterator;
import kotlin.jvm.functions.Function1;

public final class FlowContinuation extends ContextualContinuation {
    public String name;
    public int index;
    public int count;
    public int offset;
    public int limit;
    public long timeMs;
    public Iterator iterator;
    public float progress;
    public Function1 transform;
    public Function3 emitter;
    public Object value;
    public int flags;
    /**
     * The assembler passed to runPipeline on every resume; it is fixed at construction.
     */
    public final NuggetAssembler owner;

    public FlowContinuation(NuggetAssembler assembler, ContextualContinuation continuation) {
        super(continuation);
        this.owner = assembler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // sign bit tells the callee to resume from the saved state
        this.flags |= Integer.MIN_VALUE;
        return NuggetAssembler.runPipeline(this.owner, null, this);
    }
}
