/*
 * Stores one captured sound name in a MutablePreferences under
 * UserPreferenceKeys.userAlarmLastSelectedSoundKey. invoke casts its first argument and lets
 * create build a fresh copy holding that preferences object and the same soundName. It then runs
 * the copy's invokeSuspend, which does the single write without suspending.
 */
package app.config;

public final class SetAlarmSoundAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
  /**
   * Filled only by create, on the new copy. invokeSuspend casts it to MutablePreferences, so a
   * copy built by create with any other type fails there.
   */
  public Object preferences;

  public final String soundName;

  public SetAlarmSoundAction(String soundName, kotlin.coroutines.Continuation continuation) {
    super(2, continuation);
    this.soundName = soundName;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object preferences, kotlin.coroutines.Continuation continuation) {
    SetAlarmSoundAction action = new SetAlarmSoundAction(this.soundName, continuation);
    action.preferences = preferences;
    return action;
  }

  @Override
  public final Object invoke(Object preferences, Object continuation) {
    // The cast throws ClassCastException unless preferences is an androidx.datastore.preferences.core.MutablePreferences.
    SetAlarmSoundAction action = (SetAlarmSoundAction) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (kotlin.coroutines.Continuation) continuation);
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    // Its result is dropped, so invoke always returns kotlin.Unit.INSTANCE.
    action.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed result is rethrown here, before anything is written.
    kotlin.ResultKt.throwOnFailure(result);
    ((androidx.datastore.preferences.core.MutablePreferences) this.preferences).set(UserPreferenceKeys.userAlarmLastSelectedSoundKey, this.soundName);
    return kotlin.Unit.INSTANCE;
  }
}
