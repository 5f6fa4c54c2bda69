/*
 * Resumes AssemblyCoordinator.buildPlan, which takes this continuation as its first argument
 * followed by two nulls; before the call the resumed value is stored and the top bit of stateBits
 * is set.
 */
package app.audio4;

import app.coroutines.ContextualContinuation;
import app.journey3.JourneyConfig;
import app.journey3.JourneyPlan;
import app.journey3.UserProfile;
import app.pipeline.JourneyAssembler;

public final class PipelineContinuation extends ContextualContinuation {

    public Object result;

    public int stateBits;
    public final AssemblyCoordinator owner;

    /**
     * These five public fields are not written anywhere in this class.
     */
    public String name;
    public UserProfile profile;
    public JourneyConfig settings;
    public JourneyAssembler sink;
    public JourneyPlan config;

    public PipelineContinuation(AssemblyCoordinator owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.buildPlan(this, null, null);
    }
}
