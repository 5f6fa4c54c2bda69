package app.billing;

/**
 * Frame for cache.readSnapshot. result and label are set before each re-entry.
 */
public final class RefreshEntitlementsContinuation extends O7.c_2 {
  public Object result;
  public int label;
  public final PersistedCache cache;

  public RefreshEntitlementsContinuation(PersistedCache cache, O7.c_2 completion) {
    super(completion);
    this.cache = cache;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    return cache.readSnapshot(this);
  }
}
