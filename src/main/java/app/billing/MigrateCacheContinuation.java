package app.billing;

/**
 * Frame for provider.purchaseVoiceJourneyUnlock. result and label are set before each re-entry.
 */
public final class MigrateCacheContinuation extends O7.c_2 {
  public Object result;
  public int label;
  public final StripeBillingProvider provider;

  public MigrateCacheContinuation(StripeBillingProvider provider, O7.c_2 completion) {
    super(completion);
    this.provider = provider;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    return provider.purchaseVoiceJourneyUnlock(this);
  }
}
