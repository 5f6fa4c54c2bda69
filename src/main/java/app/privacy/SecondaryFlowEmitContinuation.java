/*
 * Suspension state for MultiFlowCollector.emit. It keeps the value it is resumed with, sets the
 * sign bit of label to mark a resumption, and calls emit again with a null value and itself as
 * continuation.
 */
package app.privacy;

import app.flow.MultiFlowCollector;

public final class SecondaryFlowEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final MultiFlowCollector collector;
    public Object result;
    public int label;

    public SecondaryFlowEmitContinuation(MultiFlowCollector multiFlowCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = multiFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
