/*
 * Continuation that re-enters AppConfigStore.setEncryption. invokeSuspend records the result, sets
 * the top bit of label and returns settings.setEncryption(false, this).
 */
package app.config;

public final class ToggleBonusContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public int label;
  public Object result;

  public final AppConfigStore settings;

  public ToggleBonusContinuation(AppConfigStore settings, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
    super(continuation);
    this.settings = settings;
  }

  @Override
  public final Object invokeSuspend(Object v) {
    this.result = v;
    this.label |= Integer.MIN_VALUE;
    return this.settings.setEncryption(false, this);
  }
}
