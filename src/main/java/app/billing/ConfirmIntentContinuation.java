/*
 * Continuation for MockBillingService.createSubscription with a Product field; invokeSuspend saves
 * the resumed value and calls createSubscription(null, null, this).
 */
package app.billing;

public final class ConfirmIntentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Product state;
  public Object result;
  public int label;
  public final MockBillingService service;

  public ConfirmIntentContinuation(MockBillingService service, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.service = service;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // OR-ing in 0x80000000 sets bit 31 without clearing the lower bits.
    label |= 0x80000000;
    return service.createSubscription(null, null, this);
  }
}
