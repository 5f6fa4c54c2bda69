/*
 * Continuation that saves the resumed value and calls cache.hydrate with itself.
 */
package app.billing;

public final class LoadOfferingsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final PersistedCache cache;

  public LoadOfferingsContinuation(PersistedCache cache, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.cache = cache;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Bit 31 is set; the lower label bits stay.
    label |= 0x80000000;
    return cache.hydrate(this);
  }
}
