/*
 * Continuation that keeps the resumed value and re-enters provider.redeemPromoCode(null, this).
 */
package app.billing;

public final class ResumePaymentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final StripeBillingProvider provider;

  public ResumePaymentContinuation(StripeBillingProvider provider, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.provider = provider;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Bit 31 is set; the lower 31 bits of label are kept.
    label |= 0x80000000;
    return provider.redeemPromoCode(null, this);
  }
}
