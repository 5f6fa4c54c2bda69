/*
 * Suspend-state holder for FocusFlowCollector.showRecoverySaveDialog, with a slot for a
 * RecoveryIdMinted event. Resuming stores the result and calls that method again with a null event
 * and itself.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import app.coroutines.ContextualContinuation;
import app.premium.RecoveryIdMinted;

public final class RepositoryContinuation extends ContextualContinuation {
    public RecoveryIdMinted event;
    public Object result;
    public int label;
    public final FocusFlowCollector collector;

    public RepositoryContinuation(FocusFlowCollector focusFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = focusFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags resumption.
        this.label |= Integer.MIN_VALUE;
        return this.collector.showRecoverySaveDialog(null, this);
    }
}
