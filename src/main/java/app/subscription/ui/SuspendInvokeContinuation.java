/*
 * Lets RecoveryViewModel.handleEvent resume after a suspension: invokeSuspend stores the resumed
 * value and calls handleEvent again with this continuation and a null event.
 */
package app.subscription.ui;

import app.billing.BillingResult;
import app.coroutines.ContextualContinuation;

public final class SuspendInvokeContinuation extends ContextualContinuation {
    public boolean flagMark;
    public Object result;
    public int labelBits;
    public final RecoveryViewModel owner;
    public BillingResult state;

    public SuspendInvokeContinuation(RecoveryViewModel owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed before re-entering the state machine
        this.labelBits |= Integer.MIN_VALUE;
        return RecoveryViewModel.handleEvent(this.owner, null, this);
    }
}
