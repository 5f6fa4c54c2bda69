/*
 * Suspend lambda that takes a currency string and updates the subscription hub's UI state with a
 * resolved currency code and a derived boolean. create stores the incoming value as currency, and
 * invoke builds a new instance and runs invokeSuspend at once. invokeSuspend never suspends. It
 * reads the current state, copies it with the two new values, and retries with compareAndSet until
 * no other writer has replaced the state in between.
 */
package app.subscription.ui;

import app.billing.CurrencyResolver;
import app.billing2.SubscriptionDetails;

import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel;

public final class RedeemCodeStateUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Set by create before invokeSuspend runs, and read there as a String.
     */
    public Object currency;

    public final SubscriptionHubViewModel viewModel;

    public RedeemCodeStateUpdater(SubscriptionHubViewModel subscriptionHubViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = subscriptionHubViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        RedeemCodeStateUpdater updater = new RedeemCodeStateUpdater(this.viewModel, continuation);
        updater.currency = obj;
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RedeemCodeStateUpdater updater = (RedeemCodeStateUpdater) create((String) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        String currency = (String) this.currency;
        SubscriptionHubViewModel viewModel = this.viewModel;
        SubscriptionDetails subscriptionDetails = ((SubscriptionHubUiState) ((kotlinx.coroutines.flow.MutableStateFlow) viewModel._uiState).getValue()).subscriptionDetails;
        // Read once, outside the loop; null subscription details count as not locked.
        boolean currencyLocked = subscriptionDetails != null && subscriptionDetails.currencyLocked;
        kotlinx.coroutines.flow.MutableStateFlow uiState = viewModel._uiState;
        kotlinx.coroutines.flow.MutableStateFlow stateFlow;
        Object current;
        SubscriptionHubUiState state;
        boolean playSubscriber;
        // Retry until the compare-and-set succeeds
        do {
            stateFlow = (kotlinx.coroutines.flow.MutableStateFlow) uiState;
            current = stateFlow.getValue();
            state = (SubscriptionHubUiState) current;
            playSubscriber = state.isPlaySubscriber;
        } while (!stateFlow.compareAndSet(current, SubscriptionHubUiState.copy$default(state, false, null, null, null, null, 0, false, !currencyLocked && !playSubscriber && !state.isPlayBuild, CurrencyResolver.resolveCurrencyCode(CurrencyResolver.INSTANCE, currency), null, null, false, 14847)));
        return kotlin.Unit.INSTANCE;
    }
}
