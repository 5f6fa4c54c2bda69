/*
 * Suspend-state holder for SwitchingFlowCollector.emit. On resumption it stores the result and
 * calls emit again with a null value and itself.
 */
package app.ui2;

import affirmations.SwitchingFlowCollector;
import kotlin.coroutines.Continuation;
import app.coroutines.ContextualContinuation;

public final class PlaybackStateContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final SwitchingFlowCollector collector;

    public PlaybackStateContinuation(SwitchingFlowCollector switchingFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
