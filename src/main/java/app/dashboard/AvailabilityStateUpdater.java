/*
 * Copies a boolean availability flag from a flow into the home screen state. create unboxes each
 * emitted Boolean into the enabled field of a new instance, and invoke runs it straight away.
 * invokeSuspend then writes the flag into the view model's state flow with a compare-and-set retry
 * loop, keeping every other field as it was.
 */
package app.dashboard;

import app.ui.model.JourneyHomeUiState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AvailabilityStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;
    public boolean enabled;

    public AvailabilityStateUpdater(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AvailabilityStateUpdater availabilityStateUpdater = new AvailabilityStateUpdater(this.viewModel, continuation);
        availabilityStateUpdater.enabled = ((Boolean) obj).booleanValue();
        return availabilityStateUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        AvailabilityStateUpdater availabilityStateUpdater = (AvailabilityStateUpdater) create((Boolean) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        availabilityStateUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        boolean enabled = this.enabled;
        MutableStateFlow mutableStateFlow = this.viewModel.uiState;
        while (true) {
            Object value = mutableStateFlow.getValue();
            JourneyHomeUiState uiState = (JourneyHomeUiState) value;
            // In the copy$default mask, a set bit keeps the field's current value and a cleared
            // bit takes the passed argument. -134217729 equals ~(1 << 27), so only the 28th
            // argument, enabled, replaces its field, and the placeholder nulls and falses
            // elsewhere are ignored.
            if (mutableStateFlow.compareAndSet(value, JourneyHomeUiState.copy$default(uiState, null, null, false, null, null, null, false, null, null, null, false, null, null, null, null, null, null, null, null, false, false, false, 0L, null, false, null, null, enabled, false, -134217729, 11))) {
                return Unit.INSTANCE;
            }
        }
    }
}
