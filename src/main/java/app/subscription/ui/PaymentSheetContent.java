/*
 * Captures every argument of one PaywallScreen call so Compose can repeat that call when its
 * recompose scope restarts. invoke receives the Composer and the runtime's changed Integer, and
 * unboxes the Integer without using it. It then forwards the eighteen stored values in their
 * original order, followed by two flag words derived from the stored ones, and returns Unit.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.billing.Discount;
import app.billing.Runway;
import app.billing.SubscriptionTier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

public final class PaymentSheetContent implements Function2 {
    public final PaywallTrigger state;
    public final SubscriptionTier config;
    public final String title;
    public final PaywallAngle viewState;
    public final Function0 onBack;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final Function0 onRetry;
    public final Function0 onDismiss;
    public final Function0 onEdit;
    public final Function0 onSelect;
    public final boolean isLoading;
    public final boolean isEnabled;
    public final Function1 onValueChange;
    public final Discount formState;
    public final boolean showHeader;
    public final Runway actions;
    public final List items;
    /**
     * The two flag words must stay paired with the same original call; they become the last two
     * arguments of PaywallScreen.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public PaymentSheetContent(
        PaywallTrigger state,
        SubscriptionTier config,
        String title,
        PaywallAngle viewState,
        Function0 onBack,
        Function0 onConfirm,
        Function0 onCancel,
        Function0 onRetry,
        Function0 onDismiss,
        Function0 onEdit,
        Function0 onSelect,
        boolean isLoading,
        boolean isEnabled,
        Function1 onValueChange,
        Discount formState,
        boolean showHeader,
        Runway actions,
        List items,
        int changedFlags,
        int changedFlags2
    ) {
        this.state = state;
        this.config = config;
        this.title = title;
        this.viewState = viewState;
        this.onBack = onBack;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.onEdit = onEdit;
        this.onSelect = onSelect;
        this.isLoading = isLoading;
        this.isEnabled = isEnabled;
        this.onValueChange = onValueChange;
        this.formState = formState;
        this.showHeader = showHeader;
        this.actions = actions;
        this.items = items;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer)obj2).intValue();
        // Only the first word gets the low bit set before updateChangedFlags; the second goes
        // through updateChangedFlags as recorded, so changedFlags 6 and changedFlags2 2 give
        // inputs 7 and 2. The casts throw if obj is not a Composer or obj2 is not an Integer.
        PaywallScreenKt.PaywallScreen(this.state, this.config, this.title, this.viewState, this.onBack, this.onConfirm, this.onCancel, this.onRetry, this.onDismiss, this.onEdit, this.onSelect, this.isLoading, this.isEnabled, this.onValueChange, this.formState, this.showHeader, this.actions, this.items, ((Composer)obj), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2));
        return Unit.INSTANCE;
    }
}
