/*
 * Continuation that records the resumed value and then calls cache.readSnapshot with itself.
 */
package app.billing;

public final class RefreshEntitlementsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final PersistedCache cache;

  public RefreshEntitlementsContinuation(PersistedCache cache, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.cache = cache;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets bit 31, leaving the other label bits alone.
    label |= 0x80000000;
    return cache.readSnapshot(this);
  }
}
