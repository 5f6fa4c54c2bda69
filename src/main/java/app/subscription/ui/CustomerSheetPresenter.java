package app.subscription.ui;

import com.stripe.android.customersheet.CustomerSheet;

import app.billing.StripeCustomerSessionProvider;

/**
 * Runs to completion in one pass. invokeSuspend never returns the suspended marker, and invoke
 * returns the same result.
 */
public final class CustomerSheetPresenter extends O7.j_2 implements X7.d_2 {
    public final int $coldLaunchCount;
    public final StripeCustomerSessionProvider $customerSessionProvider;
    public final String $identityCustomerId;
    public final CustomerSheet $sheet;

    public CustomerSheetPresenter(int coldLaunchCount, StripeCustomerSessionProvider stripeCustomerSessionProvider, String identityCustomerId, CustomerSheet customerSheet, M7.c_2 continuation) {
        super(2, continuation);
        this.$coldLaunchCount = coldLaunchCount;
        this.$customerSessionProvider = stripeCustomerSessionProvider;
        this.$identityCustomerId = identityCustomerId;
        this.$sheet = customerSheet;
    }

    @Override
    public final M7.c_2 create(Object value, M7.c_2 continuation) {
        return new CustomerSheetPresenter(this.$coldLaunchCount, this.$customerSessionProvider, this.$identityCustomerId, this.$sheet, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        app.coroutine.scope.A_2 coroutineScope = (app.coroutine.scope.A_2) scopeArg;
        M7.c_2 continuation = (M7.c_2) continuationArg;
        // Each call runs on a fresh copy made by create.
        CustomerSheetPresenter customerSheetPresenter = (CustomerSheetPresenter) create(coroutineScope, continuation);
        I7.z_2 unit = I7.z_2.a;
        customerSheetPresenter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(result);
        int coldLaunchCount = this.$coldLaunchCount;
        I7.z_2 unit = I7.z_2.a;
        // With no cold launch counted, the provider keeps its earlier id and the sheet is not
        // shown.
        if (coldLaunchCount <= 0) {
            return unit;
        }
        StripeCustomerSessionProvider stripeCustomerSessionProvider = this.$customerSessionProvider;
        String identityCustomerId = this.$identityCustomerId;
        // A missing or blank id is stored as null
        stripeCustomerSessionProvider.cachedCustomerId = identityCustomerId == null || g8.p_2.X0(identityCustomerId) ? null : identityCustomerId;
        // The id is written before present(), and a null id replaces any id cached earlier.
        this.$sheet.present();
        return unit;
    }
}
