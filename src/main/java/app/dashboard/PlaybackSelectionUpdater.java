/*
 * Turns journey list updates into the landing screen's item list. For each emitted list,
 * invokeSuspend reads the current agreement state and passes the agreed version to the view
 * model's toUiItems when an update is available. It then writes the resulting items into the state
 * flow with a compare-and-set retry loop that replaces only the second field and keeps the rest.
 */
package app.dashboard;

import java.util.ArrayList;
import java.util.List;

import app.ui.model.ContentState;
import app.ui.model.JourneyLandingUiState;
import app.ui.model.UpdateAvailable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PlaybackSelectionUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final JourneyViewModel repository;
    public Object journeys;

    public PlaybackSelectionUpdater(JourneyViewModel journeyViewModel, Continuation continuation) {
        super(2, continuation);
        this.repository = journeyViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlaybackSelectionUpdater playbackSelectionUpdater = new PlaybackSelectionUpdater(this.repository, continuation);
        playbackSelectionUpdater.journeys = obj;
        return playbackSelectionUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlaybackSelectionUpdater playbackSelectionUpdater = (PlaybackSelectionUpdater) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        playbackSelectionUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        UpdateAvailable updateAvailable;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        List collection = (List) this.journeys;
        JourneyViewModel journeyViewModel = this.repository;
        // The agreement state is read once, here, before the retry loop, so a retry reuses the
        // items computed from this snapshot.
        ContentState contentState = journeyViewModel.getStateStore().getValue().getAgreementState();
        if (contentState instanceof UpdateAvailable) {
            updateAvailable = (UpdateAvailable) contentState;
        } else {
            updateAvailable = null;
        }
        // For an UpdateAvailable whose agreed version is 3, toUiItems receives Integer 3. For any
        // other agreement state it receives null.
        List uiItems = journeyViewModel.toUiItems(collection, updateAvailable != null ? Integer.valueOf(((UpdateAvailable) contentState).getAgreedVersion()) : null);
        MutableStateFlow mutableStateFlow = journeyViewModel.getStateStore();
        while (true) {
            Object value = mutableStateFlow.getValue();
            // Every field except the affirmations slot is copied from the value just read. A
            // failed compareAndSet therefore retries with fresh values and does not overwrite
            // concurrent changes.
            if (mutableStateFlow.compareAndSet(value, ((JourneyLandingUiState) value).copy(((JourneyLandingUiState) value).getJourney(), uiItems, ((JourneyLandingUiState) value).getAgreementState(), ((JourneyLandingUiState) value).getAutoplayState(), ((JourneyLandingUiState) value).isLocked(), ((JourneyLandingUiState) value).isLoading(), ((JourneyLandingUiState) value).getErrorMessage()))) {
                return Unit.INSTANCE;
            }
        }
    }
}
