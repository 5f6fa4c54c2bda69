/*
 * Continuation for provider.waitUntilStartedWithDelay holding a Lifecycle named session and an int
 * attempt field; resuming stores the value and calls that method with itself.
 */
package app.billing;

public final class RetrievePricesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public androidx.lifecycle.Lifecycle session;
  public int attempt;
  public Object result;
  public int label;
  public final StripeBillingProvider provider;

  public RetrievePricesContinuation(StripeBillingProvider provider, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.provider = provider;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // OR-ing sets bit 31 without touching the other bits.
    label |= 0x80000000;
    return provider.waitUntilStartedWithDelay(this);
  }
}
