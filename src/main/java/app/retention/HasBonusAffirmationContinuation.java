/*
 * Holds the resume state of TipSelector.hasBonusAffirmation; invokeSuspend saves the resumed value
 * in result and re-enters that method with itself.
 */
package app.retention;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HasBonusAffirmationContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TipSelector this$0;

    public HasBonusAffirmationContinuation(TipSelector tipSelector, ContinuationImpl completion) {
        super(completion);
        this.this$0 = tipSelector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags a resumed call; the low bits hold the step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.hasBonusAffirmation(this);
    }
}
