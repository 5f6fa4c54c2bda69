/*
 * Resume state for DynamicPlayerViewModel.finalizeFreeSessionEconomics. It stores the last result,
 * flags the label and re-enters that method with null arguments and this object.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FinalizeFreeSessionContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final DynamicPlayerViewModel model;

    public FinalizeFreeSessionContinuation(DynamicPlayerViewModel dynamicPlayerViewModel, Continuation $completion) {
        super($completion);
        this.model = dynamicPlayerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only the sign bit changes: label 0 becomes -2147483648, and label 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.model.finalizeFreeSessionEconomics(null, null, this);
    }
}
