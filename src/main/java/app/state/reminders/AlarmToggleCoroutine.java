package app.state.reminders;

import com.dalsatro.app.viewmodel.AlarmViewModel;

import app.state.ToggleAlarmEnabled;
import app.ui2.AlarmItem;

/** Dispatches a toggle-alarm action and saves the alarms. */
public final class AlarmToggleCoroutine extends O7.j_2 implements X7.d_2 {
    public final AlarmViewModel viewModel;
    public final AlarmItem alarm;
    public final boolean enabled;

    public AlarmToggleCoroutine(AlarmViewModel alarmViewModel, AlarmItem alarmItem, boolean z, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = alarmViewModel;
        this.alarm = alarmItem;
        this.enabled = z;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        AlarmViewModel alarmViewModel = this.viewModel;
        AlarmItem alarmItem = this.alarm;
        boolean z = this.enabled;
        return new AlarmToggleCoroutine(alarmViewModel, alarmItem, z, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AlarmToggleCoroutine alarmToggleCoroutine = (AlarmToggleCoroutine) create((app.coroutine.scope.A_2) obj, (M7.c_2) obj2);
        I7.z_2 unit = I7.z_2.a;
        alarmToggleCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        AlarmViewModel alarmViewModel = this.viewModel;
        // The enabled value goes in exactly as captured. Dispatch happens before saveAlarms, so
        // the save follows the toggle.
        alarmViewModel.appStateManager.dispatch(new ToggleAlarmEnabled(this.alarm, this.enabled));
        alarmViewModel.saveAlarms();
        return I7.z_2.a;
    }
}
