/*
 * Writes one captured boolean into a MutablePreferences under
 * UserPreferenceKeys.userAlarmVibrateKey. invoke casts its first argument, and create makes a new
 * action carrying that object and the same enabled value. invokeSuspend on that copy performs the
 * single set and returns Unit without suspending.
 */
package app.config;

public final class SetAlarmVibrateAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
  /**
   * Assigned only by create on the new instance. invokeSuspend casts it back to
   * MutablePreferences, so any other object stored here makes that cast throw.
   */
  public Object preferences;

  public final boolean enabled;

  public SetAlarmVibrateAction(boolean enabled, kotlin.coroutines.Continuation continuation) {
    super(2, continuation);
    this.enabled = enabled;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object preferences, kotlin.coroutines.Continuation continuation) {
    SetAlarmVibrateAction action = new SetAlarmVibrateAction(this.enabled, continuation);
    action.preferences = preferences;
    return action;
  }

  @Override
  public final Object invoke(Object preferences, Object continuation) {
    // The cast throws ClassCastException unless preferences is an androidx.datastore.preferences.core.MutablePreferences.
    SetAlarmVibrateAction action = (SetAlarmVibrateAction) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (kotlin.coroutines.Continuation) continuation);
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    // Its result is dropped, so invoke always returns kotlin.Unit.INSTANCE.
    action.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the resumed result holds a failure, so nothing is written in that case.
    kotlin.ResultKt.throwOnFailure(result);
    ((androidx.datastore.preferences.core.MutablePreferences) this.preferences).set(UserPreferenceKeys.userAlarmVibrateKey, this.enabled);
    return kotlin.Unit.INSTANCE;
  }
}
