/*
 * Continuation that stores the resumed value and then re-enters bootstrap.initialize with itself.
 */
package app.billing;

public final class DispatchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final StripePaymentBootstrap bootstrap;

  public DispatchContinuation(StripePaymentBootstrap bootstrap, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.bootstrap = bootstrap;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets bit 31 while keeping the lower bits of label.
    label |= 0x80000000;
    return bootstrap.initialize(this);
  }
}
