/*
 * Carries the suspended state of PlanAssembler.stampConsciousCircuits, keeping the journey plan in
 * event. It re-enters that method with this frame when the awaited result comes back.
 */
package app.pipeline;

import app.journey3.JourneyPlan;

public final class InvokeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public JourneyPlan event;
    public final PlanAssembler owner;
    public Object result;
    public int flags;

    public InvokeContinuation(PlanAssembler planAssembler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = planAssembler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed frame.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.stampConsciousCircuits(null, null, null, this);
    }
}
