/*
 * Continuation for ActionCollector.refreshSubscriptionSnapshot. It stores the resumed value and a
 * state label, and on resume calls that method again with itself so the method can continue from
 * its saved label.
 */
package app.ui2;

import app.social.attestation.ActionCollector;

import app.coroutines.ContextualContinuation;

public final class DelegatingContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final ActionCollector owner;

    public DelegatingContinuation(ActionCollector actionCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = actionCollector;
    }

    @Override
    public final Object invokeSuspend(Object returnValue) {
        this.result = returnValue;
        // The sign bit tells the owner's method that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshSubscriptionSnapshot(this);
    }
}
