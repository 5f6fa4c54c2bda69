package app.state.reminders;

import com.dalsatro.app.viewmodel.AlarmViewModel;

import app.state.IdleState;

/** Dispatches the idle action and saves the alarms. */
public final class AlarmResetCoroutine extends O7.j_2 implements X7.d_2 {
    public final AlarmViewModel viewModel;

    public AlarmResetCoroutine(AlarmViewModel alarmViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = alarmViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new AlarmResetCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AlarmResetCoroutine alarmResetCoroutine = (AlarmResetCoroutine) create((app.coroutine.scope.A_2) obj, (M7.c_2) obj2);
        I7.z_2 unit = I7.z_2.a;
        alarmResetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        AlarmViewModel alarmViewModel = this.viewModel;
        // The shared idle instance is dispatched first, then the alarms are saved in that order.
        alarmViewModel.appStateManager.dispatch(IdleState.INSTANCE);
        alarmViewModel.saveAlarms();
        return I7.z_2.a;
    }
}
