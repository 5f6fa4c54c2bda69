/*
 * Turns a user's stored journey preferences into the journey landing screen's autoplay setting.
 * Each incoming preferences value is bound to a new instance by create, and invoke runs
 * invokeSuspend on it at once without suspending. The result is written into the view model's
 * state flow by a compare-and-set retry loop. That loop changes only the autoplay field and
 * carries the other six fields over from the value it read.
 */
package app.dashboard;

import com.dalsatro.app.data.db.journey.JourneyUserPreferencesEntity;

import app.ui.model.AutoplayEnabled;
import app.ui.model.AutoplayState;
import app.ui.model.JourneyLandingUiState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AutoplayPreferenceUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final JourneyViewModel repository;
    /**
     * The preferences entity for this run, set by create. It may be null, which yields
     * AutoplayState.Disabled.
     */
    public Object preferences;

    public AutoplayPreferenceUpdater(JourneyViewModel journeyViewModel, Continuation continuation) {
        super(2, continuation);
        this.repository = journeyViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AutoplayPreferenceUpdater autoplayPreferenceUpdater = new AutoplayPreferenceUpdater(this.repository, continuation);
        autoplayPreferenceUpdater.preferences = obj;
        return autoplayPreferenceUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create binds obj to a new instance and passes along the captured view model, so this
        // instance's own preferences field is left untouched.
        AutoplayPreferenceUpdater autoplayPreferenceUpdater = (AutoplayPreferenceUpdater) create((JourneyUserPreferencesEntity) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        autoplayPreferenceUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        JourneyUserPreferencesEntity journeyUserPreferencesEntity = (JourneyUserPreferencesEntity) this.preferences;
        // Autoplay is only offered once it has been unlocked.
        AutoplayState autoplayState = (journeyUserPreferencesEntity != null && journeyUserPreferencesEntity.getAutoplayUnlocked()) ? new AutoplayEnabled(journeyUserPreferencesEntity.getAutoplayEnabled()) : AutoplayState.Disabled.INSTANCE;
        MutableStateFlow mutableStateFlow = this.repository.getStateStore();
        while (true) {
            Object value = mutableStateFlow.getValue();
            // If another writer changes the state between getValue and compareAndSet, the swap
            // fails and the loop reads again. This way a concurrent update to the journey,
            // affirmations, agreement, lock, loading or error fields is not lost.
            if (mutableStateFlow.compareAndSet(value, ((JourneyLandingUiState) value).copy(((JourneyLandingUiState) value).getJourney(), ((JourneyLandingUiState) value).getAffirmations(), ((JourneyLandingUiState) value).getAgreementState(), autoplayState, ((JourneyLandingUiState) value).isLocked(), ((JourneyLandingUiState) value).isLoading(), ((JourneyLandingUiState) value).getErrorMessage()))) {
                return Unit.INSTANCE;
            }
        }
    }
}
