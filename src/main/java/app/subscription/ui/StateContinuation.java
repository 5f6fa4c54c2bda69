package app.subscription.ui;

/**
 * Holds the suspended state of submitCode across a resume, including the pending text and the last
 * result.
 */
public final class StateContinuation extends O7.c_2 {
    public String text;
    public Object result;
    public int label;
    public final PurchaseViewModel viewModel;

    public StateContinuation(PurchaseViewModel purchaseViewModel, O7.c_2 continuation) {
        super(continuation);
        this.viewModel = purchaseViewModel;
    }

    @Override // O7.c_2
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on label before submitCode is re-entered with this frame and a null
        // code argument.
        this.label |= Integer.MIN_VALUE;
        return PurchaseViewModel.submitCode(this.viewModel, null, this);
    }
}
