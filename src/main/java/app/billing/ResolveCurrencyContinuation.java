package app.billing;

/**
 * Re-enters cache.persist, always passing null as the first argument.
 */
public final class ResolveCurrencyContinuation extends O7.c_2 {
  public Object result;
  public int label;
  public final PersistedCache cache;

  public ResolveCurrencyContinuation(PersistedCache cache, O7.c_2 completion) {
    super(completion);
    this.cache = cache;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    return cache.persist(null, this);
  }
}
