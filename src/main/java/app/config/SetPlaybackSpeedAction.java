/*
 * Writes one captured float under PlaybackPreferenceKeys.playbackSpeedKey, boxing it to Float for
 * the set. invoke casts its first argument to MutablePreferences, create builds a copy with that
 * object and the same speed, and the copy's invokeSuspend makes the write.
 */
package app.config;

public final class SetPlaybackSpeedAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
  /**
   * Only create assigns this, on the copy. invokeSuspend casts it to MutablePreferences.
   */
  public Object preferences;

  public final float speed;

  public SetPlaybackSpeedAction(float speed, kotlin.coroutines.Continuation continuation) {
    super(2, continuation);
    this.speed = speed;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object preferences, kotlin.coroutines.Continuation continuation) {
    SetPlaybackSpeedAction action = new SetPlaybackSpeedAction(this.speed, continuation);
    action.preferences = preferences;
    return action;
  }

  @Override
  public final Object invoke(Object preferences, Object continuation) {
    // The cast throws ClassCastException unless preferences is an androidx.datastore.preferences.core.MutablePreferences.
    SetPlaybackSpeedAction action = (SetPlaybackSpeedAction) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (kotlin.coroutines.Continuation) continuation);
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    // The value returned by invokeSuspend is ignored, and invoke returns Unit.INSTANCE regardless.
    action.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failure result is rethrown here, so nothing is written for it.
    kotlin.ResultKt.throwOnFailure(result);
    ((androidx.datastore.preferences.core.MutablePreferences) this.preferences).set(PlaybackPreferenceKeys.playbackSpeedKey, (Float) this.speed);
    return kotlin.Unit.INSTANCE;
  }
}
