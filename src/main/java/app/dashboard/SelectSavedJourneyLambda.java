/*
 * Records a chosen saved journey as the last one for instant play, then asks the view model to
 * refresh gamification in the captured coroutine scope. An Exception from either step is logged as
 * a warning and swallowed, so those failures do not escape the coroutine.
 */
package app.dashboard;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SelectSavedJourneyLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope $onSelect;
    public final long $journeyId;
    public final HomeViewModel viewModel;

    public SelectSavedJourneyLambda(HomeViewModel homeViewModel, long j, CoroutineScope closeableScope, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.$journeyId = j;
        this.$onSelect = closeableScope;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The obj argument is not used: the new instance keeps the scope captured at construction,
        // not the one create receives.
        return new SelectSavedJourneyLambda(this.viewModel, this.$journeyId, this.$onSelect, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SelectSavedJourneyLambda selectSavedJourneyLambda = (SelectSavedJourneyLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        selectSavedJourneyLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        HomeViewModel homeViewModel = this.viewModel;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        try {
            homeViewModel.getInstantPlayPreferences().setLastJourneyId(new Long(this.$journeyId));
            // This runs only if storing the id succeeded, because an exception there jumps
            // straight to the catch.
            homeViewModel.refreshGamification(this.$onSelect);
        } catch (Exception e) {
            Log.w("MwInstantPlay", "SelectSavedJourney failed", e);
        }
        return Unit.INSTANCE;
    }
}
