/*
 * Turns a list of saved favorite journey rows into display models and stores them in the home
 * screen state. create binds the list to a new instance, and invoke runs it immediately.
 * invokeSuspend maps each row to a FavoriteJourneyUiModel, formatting the duration and saved time
 * through the view model's helpers. The finished list then replaces the favorites field of the
 * state flow through a compare-and-set retry loop.
 */
package app.dashboard;

import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity;

import java.util.ArrayList;
import java.util.List;

import app.ui.model.FavoriteJourneyUiModel;
import app.ui.model.JourneyHomeUiState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FavoriteJourneysMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;
    public Object entities;

    public FavoriteJourneysMapper(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FavoriteJourneysMapper favoriteJourneysMapper = new FavoriteJourneysMapper(this.viewModel, continuation);
        favoriteJourneysMapper.entities = obj;
        return favoriteJourneysMapper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FavoriteJourneysMapper favoriteJourneysMapper = (FavoriteJourneysMapper) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        favoriteJourneysMapper.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Iterable collection = (List) this.entities;
        // Read once, before the loop, so every row's relative day is computed against the same
        // current time.
        long currentTimeMillis = System.currentTimeMillis();
        HomeViewModel homeViewModel = this.viewModel;
        // The list is presized to the input's size, and the 10 is only a fallback for iterables
        // that are not collections. An empty input gives an empty list, which still replaces the
        // favorites currently shown.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(collection, 10));
        for (Object next : collection) {
            String voiceName = ((FavoriteJourneyEntity) next).getVoiceName();
            String voiceLabel = W8.c_2.s0(voiceName);
            FavoriteJourneyEntity favoriteJourneyEntity = (FavoriteJourneyEntity) next;
            String customName = favoriteJourneyEntity.getCustomName();
            // Without a custom name, the title is the category emoji followed by the voice label.
            arrayList.add(new FavoriteJourneyUiModel(favoriteJourneyEntity.getId(), favoriteJourneyEntity.getJourneyId(), customName.length() == 0 ? androidx.compose.foundation.text.selection.a_2.q(favoriteJourneyEntity.getCategoryEmoji(), " ", voiceLabel) : customName, favoriteJourneyEntity.getCategoryEmoji(), voiceLabel, HomeViewModel.formatRemainingTime(homeViewModel, favoriteJourneyEntity.getDurationMs()), HomeViewModel.formatRelativeDay(homeViewModel, favoriteJourneyEntity.getSavedAt(), currentTimeMillis)));
        }
        MutableStateFlow mutableStateFlow = this.viewModel.uiState;
        while (true) {
            Object value = mutableStateFlow.getValue();
            // -129 equals ~(1 << 7), so only bit 7 of the copy$default mask is cleared and only
            // the eighth argument, the mapped list, replaces its field; set bits keep the current
            // values. The list is built outside the loop, so a retry reuses it without mapping
            // again.
            if (mutableStateFlow.compareAndSet(value, JourneyHomeUiState.copy$default((JourneyHomeUiState) value, null, null, false, null, null, null, false, arrayList, null, null, false, null, null, null, null, null, null, null, null, false, false, false, 0L, null, false, null, null, false, false, -129, 15))) {
                return Unit.INSTANCE;
            }
        }
    }
}
