package app.billing;

/**
 * Re-enters resolveCode with a null first argument. secret is kept between suspensions.
 */
public final class ParseClientSecretContinuation extends O7.c_2 {
  public String secret;
  public Object result;
  public int label;
  public final StripeBillingProvider provider;

  public ParseClientSecretContinuation(StripeBillingProvider provider, O7.c_2 completion) {
    super(completion);
    this.provider = provider;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    return provider.resolveCode(null, this);
  }
}
