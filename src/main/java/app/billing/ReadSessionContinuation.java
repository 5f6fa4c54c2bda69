/*
 * Continuation for provider.resumePendingPurchase with a PendingPurchase field; resuming stores
 * the value and calls resumePendingPurchase(this).
 */
package app.billing;

public final class ReadSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public PendingPurchase pendingPurchase;
  public Object result;
  public int label;
  public final StripeBillingProvider provider;

  public ReadSessionContinuation(StripeBillingProvider provider, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.provider = provider;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Bit 31 is set by OR; label's other bits remain.
    label |= 0x80000000;
    return provider.resumePendingPurchase(this);
  }
}
