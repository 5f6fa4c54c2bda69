/*
 * Continuation that re-enters AppConfigStore.setPreferredCurrency. When resumed, it stores the
 * result and sets label's sign bit, then calls setPreferredCurrency with null and itself.
 */
package app.config;

public final class ToggleSortContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public int label;
  public Object result;

  public final AppConfigStore settings;

  public ToggleSortContinuation(AppConfigStore settings, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
    super(continuation);
    this.settings = settings;
  }

  @Override
  public final Object invokeSuspend(Object v) {
    this.result = v;
    this.label |= Integer.MIN_VALUE;
    return this.settings.setPreferredCurrency(null, this);
  }
}
