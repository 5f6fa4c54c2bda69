/*
 * Continuation for provider.recoverByCustomerId holding a json string field; resuming records the
 * value and calls recoverByCustomerId(null, this).
 */
package app.billing;

import org.json.JSONException;

public final class ParseConfigContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public String json;
  public Object result;
  public int label;
  public final StripeBillingProvider provider;

  public ParseConfigContinuation(StripeBillingProvider provider, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.provider = provider;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // OR-ing sets bit 31 and keeps the remaining bits of label.
    label |= 0x80000000;
    return provider.recoverByCustomerId(null, this);
  }
}
