/*
 * Keeps the state of MultiFlowCollector.handlePlayerState while it is suspended. On resume,
 * invokeSuspend stores the result and calls handlePlayerState again with this object and null as
 * the first argument, so the method carries on from its stored label.
 */
package app.journey.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.flow.MultiFlowCollector;

public final class JourneySuspendContinuation extends ContinuationImpl {
    public String savedText;
    public Object result;
    public int label;
    public final MultiFlowCollector collector;

    public JourneySuspendContinuation(MultiFlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.collector.handlePlayerState(null, this);
    }
}
