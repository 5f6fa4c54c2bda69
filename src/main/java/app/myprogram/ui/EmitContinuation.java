/*
 * Resume point for a suspended SwitchingFlowCollector.emit. When resumed, it stores the delivered
 * result and calls emit again with itself, so emit continues from the state saved here.
 */
package app.myprogram.ui;

import affirmations.SwitchingFlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    /**
     * Position of the suspended emit; after the high bit is set, label 1 reads as -2147483647.
     */
    public int label;
    public final SwitchingFlowCollector collector;

    public EmitContinuation(SwitchingFlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks the call as resumed
        this.label = this.label | Integer.MIN_VALUE;
        SwitchingFlowCollector flowCollector = this.collector;
        return flowCollector.emit(null, this);
    }
}
