/*
 * Continuation that keeps the resumed value in result and re-enters provider.recoverByToken(null,
 * this).
 */
package app.billing;

import org.json.JSONException;

public final class ParseOfferContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final StripeBillingProvider provider;

  public ParseOfferContinuation(StripeBillingProvider provider, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.provider = provider;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Bit 31 of label is set; no other bit changes.
    label |= 0x80000000;
    return provider.recoverByToken(null, this);
  }
}
