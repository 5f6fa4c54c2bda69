/*
 * Continuation for provider.resolveCode with a secret string field; resumption stores the value
 * and calls resolveCode(null, this).
 */
package app.billing;

public final class ParseClientSecretContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public String secret;
  public Object result;
  public int label;
  public final StripeBillingProvider provider;

  public ParseClientSecretContinuation(StripeBillingProvider provider, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.provider = provider;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Top bit set by OR; the lower label bits are kept.
    label |= 0x80000000;
    return provider.resolveCode(null, this);
  }
}
