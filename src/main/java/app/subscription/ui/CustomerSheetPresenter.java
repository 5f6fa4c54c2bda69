/*
 * Runs as a coroutine body that, given a positive launch count, caches the customer id on the
 * session provider and then opens the customer sheet. create copies the captured values into a
 * fresh instance for each run. invoke builds that instance and calls invokeSuspend on it directly.
 * invokeSuspend never suspends, so the whole effect happens within that one call. A count of zero
 * or less returns Unit without touching the provider or the sheet.
 */
package app.subscription.ui;

import com.stripe.android.customersheet.CustomerSheet;

import app.billing.StripeCustomerSessionProvider;

public final class CustomerSheetPresenter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Gate for presenting: only values above zero open the sheet.
     */
    public final int $coldLaunchCount;
    public final StripeCustomerSessionProvider $customerSessionProvider;
    public final String $identityCustomerId;
    public final CustomerSheet $sheet;

    public CustomerSheetPresenter(int coldLaunchCount, StripeCustomerSessionProvider stripeCustomerSessionProvider, String identityCustomerId, CustomerSheet customerSheet, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$coldLaunchCount = coldLaunchCount;
        this.$customerSessionProvider = stripeCustomerSessionProvider;
        this.$identityCustomerId = identityCustomerId;
        this.$sheet = customerSheet;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Each run gets a new instance that carries the same captured values, so the original can
        // be started again.
        return new CustomerSheetPresenter(this.$coldLaunchCount, this.$customerSessionProvider, this.$identityCustomerId, this.$sheet, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scopeArg;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) continuationArg;
        CustomerSheetPresenter customerSheetPresenter = (CustomerSheetPresenter) create(coroutineScope, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // In the shown code invokeSuspend always returns Unit, so its result is dropped and Unit
        // is returned here.
        customerSheetPresenter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure carried in the resumed result before doing any work.
        kotlin.ResultKt.throwOnFailure(result);
        int coldLaunchCount = this.$coldLaunchCount;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (coldLaunchCount <= 0) {
            return unit;
        }
        StripeCustomerSessionProvider stripeCustomerSessionProvider = this.$customerSessionProvider;
        String identityCustomerId = this.$identityCustomerId;
        // A missing or blank id is stored as null
        stripeCustomerSessionProvider.setCachedCustomerId(identityCustomerId == null || kotlin.text.StringsKt.isBlank(identityCustomerId) ? null : identityCustomerId);
        // The id is cached before present is called, so the cached value is already set when the
        // sheet opens.
        this.$sheet.present();
        return unit;
    }
}
