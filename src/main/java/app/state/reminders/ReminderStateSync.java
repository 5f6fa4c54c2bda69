package app.state.reminders;

import com.dalsatro.app.viewmodel.ReminderViewModel;

import java.util.ArrayList;

import app.flow2.n0_2;

/** Marks the UI state as loading and launches the three list collectors. */
public final class ReminderStateSync extends O7.j_2 implements X7.d_2 {
    public Object L$0;
    public final ReminderViewModel viewModel;

    public ReminderStateSync(ReminderViewModel reminderViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = reminderViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        ReminderStateSync reminderStateSync = new ReminderStateSync(this.viewModel, continuation);
        reminderStateSync.L$0 = obj;
        return reminderStateSync;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReminderStateSync reminderStateSync = (ReminderStateSync) create((app.coroutine.scope.A_2) obj, (M7.c_2) obj2);
        I7.z_2 unit = I7.z_2.a;
        reminderStateSync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        app.coroutine.scope.A_2 coroutineScope = (app.coroutine.scope.A_2) this.L$0;
        app.flow2.U_2 uiState = this.viewModel._uiState;
        n0_2 stateFlow;
        Object value;
        // Retry until the loading flag is set on the current state atomically.
        do {
            stateFlow = (n0_2) uiState;
        } while (!stateFlow.h(value = stateFlow.getValue(), ReminderUiState.copy$default((ReminderUiState) value, null, true, false, 0, 0, 0, null, 125)));
        // Three fresh lists are made on every run and shared by all three loaders. Earlier
        // contents never carry over.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        // Each loader gets its own list first and the other two after. Launches are not awaited,
        // so this returns as soon as loading is flagged.
        app.coroutine.scope.C_2.z(coroutineScope, null, null, new ReminderLoader(this.viewModel, arrayList, arrayList2, arrayList3, null), 3);
        ReminderViewModel reminderViewModel = this.viewModel;
        app.coroutine.scope.C_2.z(coroutineScope, null, null, new VoiceMessageLoader(reminderViewModel, arrayList2, arrayList, arrayList3, null), 3);
        app.coroutine.scope.C_2.z(coroutineScope, null, null, new ReminderSoundCollector(reminderViewModel, arrayList3, arrayList, arrayList2, null), 3);
        return I7.z_2.a;
    }
}
