/*
 * Holds the suspended state of a SessionLedger background step: the resume label and the last
 * result. Resuming stores the value, sets label's sign bit and calls onAppBackgrounded again with
 * itself.
 */
package app.pipeline;

import app.coroutines.ContextualContinuation;

/** Continuation state of SessionLedger.onAppBackgrounded. */
public final class StepContinuation extends ContextualContinuation {
    public final SessionLedger ledger;
    public int label;
    public Object result;

    public StepContinuation(SessionLedger ledger, ContextualContinuation completion) {
        super(completion);
        this.ledger = ledger;
    }

    @Override
    public Object invokeSuspend(Object data) {
        this.result = data;
        this.label |= Integer.MIN_VALUE;
        return ledger.onAppBackgrounded(this);
    }
}
