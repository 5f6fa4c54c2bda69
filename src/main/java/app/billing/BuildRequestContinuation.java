/*
 * Coroutine continuation holding the provider and the last resumed value; each resumption
 * re-enters provider.verifyRecovery with this object as its only non-null argument.
 */
package app.billing;

import org.json.JSONException;

public final class BuildRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final StripeBillingProvider provider;

  public BuildRequestContinuation(StripeBillingProvider provider, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.provider = provider;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Bit 31 is set by OR, keeping label's lower bits.
    label |= 0x80000000;
    return provider.verifyRecovery(null, null, null, this);
  }
}
