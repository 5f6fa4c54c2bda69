/*
 * Runs a coroutine body that sends a SeedDiscount event for a given Discount to a
 * SubscriptionViewModel. invoke builds a fresh instance through create with the supplied
 * continuation, then runs invokeSuspend once. The body has no suspension point, so it finishes in
 * that single pass and returns Unit.
 */
package app.subscription.ui;

import com.dalsatro.app.subscription.ui.android.SubscriptionViewModel;

import app.billing.Discount;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.util2.AppHelpers;

public final class SubscriptionEventCoroutine extends ArityLambda implements Function2<Object, Object, Object> {
    public final Discount $screenState;
    public final SubscriptionViewModel $viewModel;

    public SubscriptionEventCoroutine(Discount screenModel, SubscriptionViewModel subscriptionViewModel, Continuation screenComposable) {
        // Arity 2 matches invoke's two arguments, the scope and the continuation.
        super(2, screenComposable);
        this.$screenState = screenModel;
        this.$viewModel = subscriptionViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets its own instance carrying the same discount and view model but the new
        // continuation.
        return new SubscriptionEventCoroutine(this.$screenState, this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubscriptionEventCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resumed value is handed to AppHelpers.throwIfFailure before any event is sent.
        AppHelpers.throwIfFailure(obj);
        Discount screenModel = this.$screenState;
        // A null discount sends nothing, and the coroutine still completes with Unit.
        if (screenModel != null) {
            SeedDiscount event = new SeedDiscount(screenModel);
            SubscriptionViewModel subscriptionViewModel = this.$viewModel;
            subscriptionViewModel.onEvent(event);
        }
        return Unit.INSTANCE;
    }
}
