/*
 * Keeps the suspended state of PurchaseViewModel.fetchAccountInfo between resumptions: the latest
 * result, the state label and a held SuccessResult.
 */
package app.subscription.ui;

import app.billing2.SuccessResult;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SuccessResult successResult;
    public Object result;
    public int label;
    public final PurchaseViewModel viewModel;

    public FetchContinuation(PurchaseViewModel purchaseViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = purchaseViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before fetchAccountInfo is re-entered with this object,
        // following the Kotlin coroutine convention for marking a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.fetchAccountInfo(this);
    }
}
