package app.subscription.ui;

import app.billing.CurrencyResolver;
import app.billing2.SubscriptionDetails;

import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel;

/**
 * Coroutine body run for each new currency string. It refreshes the hub state's currency code and
 * the flag that offers a currency choice.
 */
public final class RedeemCodeStateUpdater extends O7.j_2 implements X7.d_2 {

    public Object currency;

    public final SubscriptionHubViewModel viewModel;

    public RedeemCodeStateUpdater(SubscriptionHubViewModel subscriptionHubViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = subscriptionHubViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        RedeemCodeStateUpdater updater = new RedeemCodeStateUpdater(this.viewModel, continuation);
        // The currency arrives as the first argument and is stored on the fresh instance so
        // invokeSuspend can read it.
        updater.currency = obj;
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RedeemCodeStateUpdater updater = (RedeemCodeStateUpdater) create((String) obj, (M7.c_2) obj2);
        I7.z_2 unit = I7.z_2.a;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        String currency = (String) this.currency;
        SubscriptionHubViewModel viewModel = this.viewModel;
        SubscriptionDetails subscriptionDetails = ((SubscriptionHubUiState) ((n8.n0_2) viewModel._uiState).getValue()).subscriptionDetails;
        // Read once, before the loop. A null subscriptionDetails counts as not locked.
        boolean currencyLocked = subscriptionDetails != null && subscriptionDetails.currencyLocked;
        app.flow2.U_2 uiState = viewModel._uiState;
        n8.n0_2 stateFlow;
        Object current;
        SubscriptionHubUiState state;
        boolean playSubscriber;
        // Retry until the compare-and-set succeeds
        do {
            stateFlow = (n8.n0_2) uiState;
            current = stateFlow.getValue();
            state = (SubscriptionHubUiState) current;
            playSubscriber = state.isPlaySubscriber;
        } while (!stateFlow.h(current, SubscriptionHubUiState.copy$default(state, false, null, null, null, null, 0, false, !currencyLocked && !playSubscriber && !state.isPlayBuild, CurrencyResolver.resolveCurrencyCode(CurrencyResolver.INSTANCE, currency), null, null, false, 14847)));
        return I7.z_2.a;
    }
}
