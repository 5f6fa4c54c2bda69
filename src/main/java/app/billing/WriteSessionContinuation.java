package app.billing;

/**
 * Re-enters createPaymentIntent with a null argument. config is kept across suspensions of that
 * call.
 */
public final class WriteSessionContinuation extends O7.c_2 {
  public PaymentSheetLaunchConfig config;
  public Object result;
  public int label;
  public final StripeBillingProvider provider;

  public WriteSessionContinuation(StripeBillingProvider provider, O7.c_2 completion) {
    super(completion);
    this.provider = provider;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    return provider.createPaymentIntent(null, this);
  }
}
