/*
 * Holds the resume state of TipSelector.markTipShown; invokeSuspend keeps the resumed value and
 * re-enters that method with this object.
 */
package app.retention;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MarkTipShownContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TipSelector this$0;

    public MarkTipShownContinuation(TipSelector tipSelector, ContinuationImpl completion) {
        super(completion);
        this.this$0 = tipSelector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume; the lower bits record the step reached.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.markTipShown(null, this);
    }
}
