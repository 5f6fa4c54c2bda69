/*
 * Coroutine body that first sets the loading flag on the view model's ReminderUiState and then
 * starts three ReminderLoader coroutines in the scope it runs in. The three loaders share three
 * fresh ArrayLists: each gets its own list first, the other two after it, and its index 0, 1 or 2.
 * The body does not wait for the loaders, because launch returns once each is scheduled, so invoke
 * returns Unit while they may still be running.
 */
package app.state.reminders;

import com.dalsatro.app.viewmodel.ReminderViewModel;

import java.util.ArrayList;

import kotlinx.coroutines.flow.MutableStateFlow;

/** Marks the UI state as loading and launches the three list collectors. */
public final class ReminderStateSync extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Holds the CoroutineScope passed to create; invokeSuspend reads it back so the loaders are
     * launched into that scope.
     */
    public Object L$0;
    public final ReminderViewModel viewModel;

    public ReminderStateSync(ReminderViewModel reminderViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = reminderViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ReminderStateSync reminderStateSync = new ReminderStateSync(this.viewModel, continuation);
        reminderStateSync.L$0 = obj;
        return reminderStateSync;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReminderStateSync reminderStateSync = (ReminderStateSync) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        reminderStateSync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        kotlinx.coroutines.flow.MutableStateFlow uiState = this.viewModel.get_uiState();
        MutableStateFlow stateFlow;
        Object value;
        // Retry until the loading flag is set on the current state atomically.
        do {
            stateFlow = uiState;
        } while (!stateFlow.compareAndSet(value = stateFlow.getValue(), loading((ReminderUiState) value)));
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        // Argument order for the three loaders: index 0 gets (first, second, third), index 1 gets
        // (second, first, third) and index 2 gets (third, first, second).
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReminderLoader(this.viewModel, arrayList, arrayList2, arrayList3, 0, null));
        ReminderViewModel reminderViewModel = this.viewModel;
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReminderLoader(reminderViewModel, arrayList2, arrayList, arrayList3, 1, null));
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReminderLoader(reminderViewModel, arrayList3, arrayList, arrayList2, 2, null));
        return kotlin.Unit.INSTANCE;
    }

    /** The state with the loading flag set, everything else kept. */
    private static ReminderUiState loading(ReminderUiState s) {
        // The arguments follow ReminderUiState's constructor order, with true in the second
        // position.
        return new ReminderUiState(s.tracks, true, s.isPlaying, s.currentTrackIndex, s.currentPositionMs, s.durationMs, s.error);
    }
}
