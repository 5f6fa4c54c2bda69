/*
 * Continuation that, when resumed, keeps the result and sets the sign bit of label. It then
 * returns settings.setFavouriteEducation(false, this), passing itself as the continuation.
 */
package app.config;

public final class ToggleEncryptionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public int label;
  public Object result;

  public final AppConfigStore settings;

  public ToggleEncryptionContinuation(AppConfigStore settings, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
    super(continuation);
    this.settings = settings;
  }

  @Override
  public final Object invokeSuspend(Object v) {
    this.result = v;
    this.label |= Integer.MIN_VALUE;
    return this.settings.setFavouriteEducation(false, this);
  }
}
