/*
 * Holds the suspended state of PlanAssembler.assemblePlan. Its fields keep the repository, clamp,
 * scope and assembler between suspensions, and invokeSuspend re-enters assemblePlan with this
 * frame.
 */
package app.pipeline;

import affirmation.ContentRepository;

public final class AssemblePlanContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContentRepository request;
    public PlanDurationClamp snapshot;
    public Object scope;
    public PlanAssembler repository;
    public final PlanAssembler owner;
    public Object result;
    public int flags;

    public AssemblePlanContinuation(PlanAssembler planAssembler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = planAssembler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of flags, the Kotlin coroutine marker for a resumed frame. It then
        // passes this object as the continuation so assemblePlan can restore its locals from these
        // fields.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.assemblePlan(null, null, 0L, null, null, this);
    }
}
