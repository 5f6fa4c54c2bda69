/*
 * Resumption frame for AudioServiceOrchestrator.bindWithRetry that also carries an int attempt.
 * invokeSuspend stores the delivered value, sets the sign bit of label and calls bindWithRetry
 * with 0 and this frame.
 */
package app.audioservice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BindingStepContinuation extends ContinuationImpl {
    public int label;
    public int attempt;
    public Object result;
    public final AudioServiceOrchestrator orchestrator;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        label |= (Integer.MIN_VALUE);
        return orchestrator.bindWithRetry(0, this);
    }

    public BindingStepContinuation(final AudioServiceOrchestrator receiver, final ContinuationImpl completion) {
        super(completion);
        orchestrator = receiver;
    }
}
