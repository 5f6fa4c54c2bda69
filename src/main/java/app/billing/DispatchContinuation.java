package app.billing;

/**
 * Frame for bootstrap.initialize. result and label are set before each re-entry.
 */
public final class DispatchContinuation extends O7.c_2 {
  public Object result;
  public int label;
  public final StripePaymentBootstrap bootstrap;

  public DispatchContinuation(StripePaymentBootstrap bootstrap, O7.c_2 completion) {
    super(completion);
    this.bootstrap = bootstrap;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    return bootstrap.initialize(this);
  }
}
