/*
 * Continuation for cache.persist; on resumption it stores the value and calls persist(null, this).
 */
package app.billing;

public final class ResolveCurrencyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final PersistedCache cache;

  public ResolveCurrencyContinuation(PersistedCache cache, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.cache = cache;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The OR sets the top bit and keeps the rest of label.
    label |= 0x80000000;
    return cache.persist(null, this);
  }
}
