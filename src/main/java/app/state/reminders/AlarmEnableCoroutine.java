package app.state.reminders;

import com.dalsatro.app.viewmodel.AlarmViewModel;

import app.state.AddAlarm;
import app.ui2.AlarmItem;

/** Dispatches an add-alarm action and saves the alarms. */
public final class AlarmEnableCoroutine extends O7.j_2 implements X7.d_2 {
    public final AlarmViewModel viewModel;
    public final AlarmItem alarm;

    public AlarmEnableCoroutine(AlarmViewModel alarmViewModel, AlarmItem alarmItem, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = alarmViewModel;
        this.alarm = alarmItem;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new AlarmEnableCoroutine(this.viewModel, this.alarm, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AlarmEnableCoroutine alarmEnableCoroutine = (AlarmEnableCoroutine) create((app.coroutine.scope.A_2) obj, (M7.c_2) obj2);
        I7.z_2 unit = I7.z_2.a;
        alarmEnableCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        AlarmViewModel alarmViewModel = this.viewModel;
        // The add is dispatched before saveAlarms, so the save runs only after the state manager
        // has the action.
        alarmViewModel.appStateManager.dispatch(new AddAlarm(this.alarm));
        alarmViewModel.saveAlarms();
        return I7.z_2.a;
    }
}
