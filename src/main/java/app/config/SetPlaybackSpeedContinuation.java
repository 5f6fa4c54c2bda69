/*
 * Continuation for AppConfigStore.setPlaybackSpeed. When resumed, it keeps the result and sets the
 * sign bit of label, then calls settings.setPlaybackSpeed(0.0F, this), passing itself along.
 */
package app.config;

public final class SetPlaybackSpeedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public int label;
  public Object result;

  public final AppConfigStore settings;

  public SetPlaybackSpeedContinuation(AppConfigStore settings, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
    super(continuation);
    this.settings = settings;
  }

  @Override
  public final Object invokeSuspend(Object v) {
    this.result = v;
    this.label |= Integer.MIN_VALUE;
    return this.settings.setPlaybackSpeed(0.0F, this);
  }
}
