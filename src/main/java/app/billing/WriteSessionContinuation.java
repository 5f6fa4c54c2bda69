/*
 * Continuation for provider.createPaymentIntent holding a PaymentSheetLaunchConfig; resumption
 * stores the value and calls createPaymentIntent(null, this).
 */
package app.billing;

public final class WriteSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public PaymentSheetLaunchConfig config;
  public Object result;
  public int label;
  public final StripeBillingProvider provider;

  public WriteSessionContinuation(StripeBillingProvider provider, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.provider = provider;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Bit 31 of label is set by OR, with the lower bits unchanged.
    label |= 0x80000000;
    return provider.createPaymentIntent(null, this);
  }
}
