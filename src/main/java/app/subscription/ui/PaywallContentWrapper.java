/*
 * Captures the arguments of one SubscriptionHubScreenKt.activeVariant call plus a selector, and
 * replays that call with a fresh Composer when invoked. The constructor takes, in order, details,
 * a snapshot, a string, three booleans, a Function0, a Function1, three more Function0 callbacks,
 * two flags words and finally the selector. invoke passes the eleven values back in that same
 * order, followed by the Composer and both flags words. Either branch of the switch in invoke
 * leads to activeVariant.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;

import app.billing.SubscriptionSnapshot;
import app.billing2.SubscriptionDetails;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PaywallContentWrapper implements Function2 {
    /**
     * Set from the last constructor argument; case 0 and default both end in activeVariant.
     */
    public final int $selector;
    public final boolean getEnabled;
    public final Function0 getOnConfirm;
    public final Function1 getOnDismiss;
    public final Function0 getOnError;
    public final Function0 getOnLoading;
    public final Function0 getOnRetry;
    public final String getTitle;
    /**
     * The three booleans reach activeVariant as its fourth to sixth arguments, in the order z, z2,
     * z3 from the constructor.
     */
    public final boolean getVisible;
    public final SubscriptionSnapshot state;
    public final int changed;
    public final int changed1;
    public final boolean getSelected;
    public final SubscriptionDetails details;

    /**
     * Callback order, traced: the seventh argument lands in getOnLoading and the eighth (the only
     * Function1) in getOnDismiss. The ninth to eleventh land in getOnError, getOnConfirm and
     * getOnRetry, and invoke reads them back in that sequence, so swapping two assignments swaps
     * what activeVariant receives.
     */
    public PaywallContentWrapper(SubscriptionDetails subscriptionDetails, SubscriptionSnapshot subscriptionSnapshot, String str, boolean z, boolean z2, boolean z3, Function0 composableFunction0, Function1 function1, Function0 composableFunction02, Function0 composableFunction03, Function0 composableFunction04, int i, int i2, int i3) {
        this.$selector = i3;
        this.details = subscriptionDetails;
        this.state = subscriptionSnapshot;
        this.getTitle = str;
        this.getEnabled = z;
        this.getSelected = z2;
        this.getVisible = z3;
        this.getOnLoading = composableFunction0;
        this.getOnDismiss = function1;
        this.getOnError = composableFunction02;
        this.getOnConfirm = composableFunction03;
        this.getOnRetry = composableFunction04;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$selector) {
            case 0:
                SubscriptionDetails subscriptionDetails = this.details;
                SubscriptionSnapshot subscriptionSnapshot = this.state;
                String str = this.getTitle;
                boolean z = this.getEnabled;
                boolean z2 = this.getSelected;
                boolean z3 = this.getVisible;
                Function0 composableFunction0 = this.getOnLoading;
                Function1 function1 = this.getOnDismiss;
                Function0 composableFunction02 = this.getOnError;
                Function0 composableFunction03 = this.getOnConfirm;
                Function0 composableFunction04 = this.getOnRetry;
                // obj must be a Composer and obj2 an Integer, or the casts throw.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The first flags word gets its low bit set before updateChangedFlags, while the
                // second goes through updateChangedFlags unchanged.
                SubscriptionHubScreenKt.activeVariant(subscriptionDetails, subscriptionSnapshot, str, z, z2, z3, composableFunction0, function1, composableFunction02, composableFunction03, composableFunction04, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                return Unit.INSTANCE;
            default:
                SubscriptionDetails subscriptionDetails2 = this.details;
                SubscriptionSnapshot subscriptionSnapshot2 = this.state;
                String str2 = this.getTitle;
                boolean z4 = this.getEnabled;
                boolean z5 = this.getSelected;
                boolean z6 = this.getVisible;
                Function0 composableFunction05 = this.getOnLoading;
                Function1 function12 = this.getOnDismiss;
                Function0 composableFunction06 = this.getOnError;
                Function0 composableFunction07 = this.getOnConfirm;
                Function0 composableFunction08 = this.getOnRetry;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                SubscriptionHubScreenKt.activeVariant(subscriptionDetails2, subscriptionSnapshot2, str2, z4, z5, z6, composableFunction05, function12, composableFunction06, composableFunction07, composableFunction08, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                return Unit.INSTANCE;
        }
    }
}
