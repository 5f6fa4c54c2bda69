/*
 * Coroutine body that dispatches ToggleAlarmEnabled, carrying the captured alarm and the captured
 * enabled flag, to the view model's appStateManager and then calls saveAlarms. create ignores the
 * scope and copies the view model, alarm and flag into a new instance bound to the given
 * continuation. invoke builds that copy and runs its body at once with Unit.
 */
package app.state.reminders;

import com.dalsatro.app.viewmodel.AlarmViewModel;

import app.state.ToggleAlarmEnabled;
import app.ui2.AlarmItem;

/** Dispatches a toggle-alarm action and saves the alarms. */
public final class AlarmToggleCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AlarmViewModel viewModel;
    public final AlarmItem alarm;
    /**
     * The flag value passed with the alarm to ToggleAlarmEnabled.
     */
    public final boolean enabled;

    public AlarmToggleCoroutine(AlarmViewModel alarmViewModel, AlarmItem alarmItem, boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = alarmViewModel;
        this.alarm = alarmItem;
        this.enabled = z;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        AlarmViewModel alarmViewModel = this.viewModel;
        AlarmItem alarmItem = this.alarm;
        boolean z = this.enabled;
        return new AlarmToggleCoroutine(alarmViewModel, alarmItem, z, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw ClassCastException.
        AlarmToggleCoroutine alarmToggleCoroutine = (AlarmToggleCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        alarmToggleCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        AlarmViewModel alarmViewModel = this.viewModel;
        // saveAlarms is called only after dispatch has returned; if dispatch throws, nothing is
        // saved.
        alarmViewModel.appStateManager.dispatch(new ToggleAlarmEnabled(this.alarm, this.enabled));
        alarmViewModel.saveAlarms();
        return kotlin.Unit.INSTANCE;
    }
}
