/*
 * Holds the suspended state of a NuggetAssembler batch render: the resume label, the last result
 * and a saved delay in milliseconds. Resuming stores the incoming value, sets label's sign bit and
 * calls renderBatch again with itself.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;

/** Continuation state of NuggetAssembler.renderBatch. */
public final class DelayContinuation extends ContextualContinuation {
    public final NuggetAssembler assembler;
    public int label;
    public Object result;
    public long delayMs;

    public DelayContinuation(NuggetAssembler assembler, ContextualContinuation completion) {
        super(completion);
        this.assembler = assembler;
    }

    @Override
    public Object invokeSuspend(Object data) {
        this.result = data;
        this.label |= Integer.MIN_VALUE;
        return assembler.renderBatch(0, 0, null, null, 0L, this);
    }
}
