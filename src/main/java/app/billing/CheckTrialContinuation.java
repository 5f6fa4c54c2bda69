/*
 * Continuation for PersistedCache.refresh with fields for a forced flag, timeoutMillis and a
 * SuccessResult measurement; resuming stores the value and calls refresh(false, this).
 */
package app.billing;

import app.billing2.SuccessResult;

public final class CheckTrialContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public boolean forced;
  public long timeoutMillis;
  public SuccessResult measurement;
  public Object result;
  public int label;
  public final PersistedCache cache;

  public CheckTrialContinuation(PersistedCache cache, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.cache = cache;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Only bit 31 changes; the lower label bits stay as they were.
    label |= 0x80000000;
    return cache.refresh(false, this);
  }
}
