/*
 * Continuation for provider.createPaymentSheetAndPurchase holding a SubscriptionProduct, a pending
 * value and a PendingPurchase snapshot; resuming re-enters createPaymentSheetAndPurchase(null,
 * null, this).
 */
package app.billing;

public final class ReconcileStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public SubscriptionProduct state;
  public Object pendingValue;
  public PendingPurchase snapshot;
  public Object result;
  public int label;
  public final StripeBillingProvider provider;

  public ReconcileStateContinuation(StripeBillingProvider provider, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.provider = provider;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Only bit 31 of label is changed by the OR.
    label |= 0x80000000;
    return provider.createPaymentSheetAndPurchase(null, null, this);
  }
}
