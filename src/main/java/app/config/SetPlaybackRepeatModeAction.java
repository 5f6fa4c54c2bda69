/*
 * Stores one captured repeat-mode string under PlaybackPreferenceKeys.playbackRepeatModeKey.
 * invoke casts its first argument to MutablePreferences, and create returns a fresh action with
 * that object and the same repeatMode. invokeSuspend on that copy performs the one write. The
 * action invoke was called on is left with its own preferences field unchanged.
 */
package app.config;

public final class SetPlaybackRepeatModeAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
  /**
   * Assigned only by create, on the new copy. invokeSuspend casts it back to MutablePreferences,
   * so any other object here throws at that cast.
   */
  public Object preferences;

  public final String repeatMode;

  public SetPlaybackRepeatModeAction(String repeatMode, kotlin.coroutines.Continuation continuation) {
    super(2, continuation);
    this.repeatMode = repeatMode;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object preferences, kotlin.coroutines.Continuation continuation) {
    SetPlaybackRepeatModeAction action = new SetPlaybackRepeatModeAction(this.repeatMode, continuation);
    action.preferences = preferences;
    return action;
  }

  @Override
  public final Object invoke(Object preferences, Object continuation) {
    // The cast throws ClassCastException unless preferences is an androidx.datastore.preferences.core.MutablePreferences.
    SetPlaybackRepeatModeAction action = (SetPlaybackRepeatModeAction) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (kotlin.coroutines.Continuation) continuation);
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    // Its result is dropped, so invoke always returns kotlin.Unit.INSTANCE and never the suspended marker.
    action.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed result is rethrown here before the write.
    kotlin.ResultKt.throwOnFailure(result);
    ((androidx.datastore.preferences.core.MutablePreferences) this.preferences).set(PlaybackPreferenceKeys.playbackRepeatModeKey, this.repeatMode);
    return kotlin.Unit.INSTANCE;
  }
}
