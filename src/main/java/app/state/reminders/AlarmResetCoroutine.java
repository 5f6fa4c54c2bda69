/*
 * Coroutine body that dispatches the IdleState singleton to the view model's appStateManager and
 * then calls saveAlarms. create ignores the scope and copies only the view model into a new
 * instance bound to the given continuation. invoke builds that copy and runs its body at once with
 * Unit.
 */
package app.state.reminders;

import com.dalsatro.app.viewmodel.AlarmViewModel;

import app.state.IdleState;

/** Dispatches the idle action and saves the alarms. */
public final class AlarmResetCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AlarmViewModel viewModel;

    public AlarmResetCoroutine(AlarmViewModel alarmViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = alarmViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AlarmResetCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw ClassCastException.
        AlarmResetCoroutine alarmResetCoroutine = (AlarmResetCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        alarmResetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        AlarmViewModel alarmViewModel = this.viewModel;
        // saveAlarms is called only after dispatch has returned; if dispatch throws, nothing is
        // saved.
        alarmViewModel.appStateManager.dispatch(IdleState.INSTANCE);
        alarmViewModel.saveAlarms();
        return kotlin.Unit.INSTANCE;
    }
}
