/*
 * Continuation that stores the resumed value and re-enters provider.purchaseVoiceJourneyUnlock
 * with itself as the sole argument.
 */
package app.billing;

public final class MigrateCacheContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final StripeBillingProvider provider;

  public MigrateCacheContinuation(StripeBillingProvider provider, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.provider = provider;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets bit 31 while preserving label's lower bits.
    label |= 0x80000000;
    return provider.purchaseVoiceJourneyUnlock(this);
  }
}
