/*
 * Continuation that stores the resumed value and re-enters provider.restoreSubscription with
 * itself.
 */
package app.billing;

public final class SaveCustomerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final StripeBillingProvider provider;

  public SaveCustomerContinuation(StripeBillingProvider provider, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.provider = provider;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The OR turns on bit 31 only; the lower label bits remain.
    label |= 0x80000000;
    return provider.restoreSubscription(this);
  }
}
