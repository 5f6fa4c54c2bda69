/*
 * Coroutine body that dispatches DeleteAlarm for the captured alarm to the view model's
 * appStateManager and then calls saveAlarms. create ignores the scope and copies the view model
 * and alarm into a new instance bound to the given continuation. invoke builds that copy and runs
 * its body at once with Unit.
 */
package app.state.reminders;

import com.dalsatro.app.viewmodel.AlarmViewModel;

import app.state.DeleteAlarm;
import app.ui2.AlarmItem;

/** Dispatches a delete-alarm action and saves the alarms. */
public final class AlarmDisableCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AlarmViewModel viewModel;
    public final AlarmItem alarm;

    public AlarmDisableCoroutine(AlarmViewModel alarmViewModel, AlarmItem alarmItem, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = alarmViewModel;
        this.alarm = alarmItem;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AlarmDisableCoroutine(this.viewModel, this.alarm, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw ClassCastException.
        AlarmDisableCoroutine alarmDisableCoroutine = (AlarmDisableCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        alarmDisableCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        AlarmViewModel alarmViewModel = this.viewModel;
        // saveAlarms is called only after dispatch has returned; if dispatch throws, nothing is
        // saved.
        alarmViewModel.appStateManager.dispatch(new DeleteAlarm(this.alarm));
        alarmViewModel.saveAlarms();
        return kotlin.Unit.INSTANCE;
    }
}
