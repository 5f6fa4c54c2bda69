/*
 * Continuation for AppConfigStore.setRepeatMode. When resumed, it stores the result and sets
 * label's sign bit, then calls settings.setRepeatMode with null and itself.
 */
package app.config;

public final class ToggleDisplayContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public int label;
  public Object result;

  public final AppConfigStore settings;

  public ToggleDisplayContinuation(AppConfigStore settings, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
    super(continuation);
    this.settings = settings;
  }

  @Override
  public final Object invokeSuspend(Object v) {
    this.result = v;
    this.label |= Integer.MIN_VALUE;
    return this.settings.setRepeatMode(null, this);
  }
}
