/*
 * Carries the suspended state of a PairResultBuilder build between resumptions: the resume label,
 * the last result, and the request, pipeline, clamp, assembler and profile kept across steps.
 * invokeSuspend re-enters builder.build with itself as the continuation.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;
import app.journey3.UserProfile;

/** Continuation state of PairResultBuilder.buildResult. */
public final class BuildContinuation extends ContextualContinuation {
    public final PairResultBuilder builder;
    public int label;
    public Object result;
    public Object request, pipeline;
    public PlanDurationClamp clamp;
    public PlanAssembler assembler;
    public UserProfile profile;

    public BuildContinuation(PairResultBuilder builder, ContextualContinuation completion) {
        super(completion);
        this.builder = builder;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, so the resume index in the low bits is kept.
        this.label |= Integer.MIN_VALUE;
        return this.builder.build(null, null, 0L, null, this);
    }
}
