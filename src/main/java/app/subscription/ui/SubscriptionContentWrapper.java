/*
 * Captures the arguments of one SubscriptionHubScreenKt.trialVariant call and makes that call
 * again when invoked with a Composer. The constructor takes details, a snapshot, a title string,
 * three booleans, a second string, two Function1 callbacks, three Function0 callbacks and then two
 * flags words. invoke passes the twelve values back in exactly that order.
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

public final class SubscriptionContentWrapper implements Function2 {
    public final Function1 getOnAction;
    public final Function0 getOnCancel;
    public final Function0 getOnConfirm;
    public final Function1 getOnDismiss;
    public final Function0 getOnRetry;
    public final String getSubtitle;
    public final String getTitle;
    public final boolean getVisible;
    public final SubscriptionSnapshot state;
    /**
     * First flags word; invoke sets its low bit before updateChangedFlags.
     */
    public final int changed;
    /**
     * Second flags word; invoke passes it to updateChangedFlags without setting any bit, so only
     * the first word carries the low bit.
     */
    public final int changed1;
    public final boolean getEnabled;
    public final boolean getSelected;
    public final SubscriptionDetails details;

    public SubscriptionContentWrapper(SubscriptionDetails subscriptionDetails, SubscriptionSnapshot subscriptionSnapshot, String str, boolean z, boolean z2, boolean z3, String str2, Function1 function1, Function1 function12, Function0 composableFunction0, Function0 composableFunction02, Function0 composableFunction03, int i, int i2) {
        this.details = subscriptionDetails;
        this.state = subscriptionSnapshot;
        this.getTitle = str;
        this.getEnabled = z;
        this.getSelected = z2;
        this.getVisible = z3;
        this.getSubtitle = str2;
        // getOnAction takes the first Function1 and getOnDismiss the second. trialVariant receives
        // them as its eighth and ninth arguments, so swapping these assignments swaps the
        // callbacks.
        this.getOnAction = function1;
        this.getOnDismiss = function12;
        this.getOnConfirm = composableFunction0;
        this.getOnCancel = composableFunction02;
        this.getOnRetry = composableFunction03;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SubscriptionHubScreenKt.trialVariant(this.details, this.state, this.getTitle, this.getEnabled, this.getSelected, this.getVisible, this.getSubtitle, this.getOnAction, this.getOnDismiss, this.getOnConfirm, this.getOnCancel, this.getOnRetry, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
