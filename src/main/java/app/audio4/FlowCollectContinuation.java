/*
 * Resumes SwitchingFlowCollector.emit by storing the resumed value, setting the top bit of
 * stateBits and calling emit again with a null value and this object as the continuation.
 */
package app.audio4;

import affirmations.SwitchingFlowCollector;
import kotlin.coroutines.Continuation;
import app.coroutines.ContextualContinuation;

public final class FlowCollectContinuation extends ContextualContinuation {

    public Object result;

    public int stateBits;
    public final SwitchingFlowCollector collector;

    public FlowCollectContinuation(SwitchingFlowCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
