/*
 * Re-enters SwitchingFlowCollector.emit after a suspension: the resumed value is kept in result,
 * stateBits gets its highest bit set, and emit runs with null plus this continuation.
 */
package app.audio4;

import affirmations.SwitchingFlowCollector;
import kotlin.coroutines.Continuation;
import app.coroutines.ContextualContinuation;

public final class FlowEmitContinuation extends ContextualContinuation {

    public Object result;

    public int stateBits;
    public final SwitchingFlowCollector collector;

    public FlowEmitContinuation(SwitchingFlowCollector collector, Continuation completion) {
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
