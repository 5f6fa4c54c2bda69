/*
 * Holds the suspended state of PurchaseViewModel.submitCode between resumptions: a held text, the
 * latest result and the state label.
 */
package app.subscription.ui;

public final class StateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String text;
    public Object result;
    public int label;
    public final PurchaseViewModel viewModel;

    public StateContinuation(PurchaseViewModel purchaseViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = purchaseViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // After setting the sign bit of label, it re-enters submitCode with this continuation and
        // null as the first argument.
        return this.viewModel.submitCode(null, this);
    }
}
