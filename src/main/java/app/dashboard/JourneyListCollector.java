/*
 * Writes a list of journeys emitted by a flow into the home screen state. create binds the list to
 * a new instance, and invoke runs it at once. invokeSuspend then swaps into the view model's state
 * flow a copy of the current state that differs only in the journeys field.
 */
package app.dashboard;

import java.util.List;

import app.ui.model.JourneyHomeUiState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class JourneyListCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;
    public Object journeys;

    public JourneyListCollector(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        JourneyListCollector journeyListCollector = new JourneyListCollector(this.viewModel, continuation);
        journeyListCollector.journeys = obj;
        return journeyListCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        JourneyListCollector journeyListCollector = (JourneyListCollector) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        journeyListCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        List list = (List) this.journeys;
        MutableStateFlow mutableStateFlow = this.viewModel.uiState;
        // Retry until the state is swapped without a concurrent change.
        while (true) {
            Object value = mutableStateFlow.getValue();
            JourneyHomeUiState uiState = (JourneyHomeUiState) value;
            // ~(1 << 25) clears only bit 25 of the copy$default mask, so the 26th argument, list,
            // replaces its field while every set bit keeps the current value. The nulls, falses
            // and 0L passed elsewhere are placeholders that the mask ignores.
            if (mutableStateFlow.compareAndSet(value, JourneyHomeUiState.copy$default(uiState, null, null, false, null, null, null, false, null, null, null, false, null, null, null, null, null, null, null, null, false, false, false, 0L, null, false, list, null, false, false, ~(1 << 25), 14))) {
                return Unit.INSTANCE;
            }
        }
    }
}
