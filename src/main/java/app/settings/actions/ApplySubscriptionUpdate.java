/*
 * Turns each collected CachedEntitlement into UI state and then asks the view model to refresh the
 * subscription label from the server. The entitlement travels from invoke through create into L$0
 * of a fresh instance, and invokeSuspend reads it back, so each call works on its own reference.
 * The badge is computed once, and only the state write sits inside the compareAndSet retry loop.
 * The refresh call follows a successful write.
 */
package app.settings.actions;

import app.billing.CachedEntitlement;
import app.billing.EntitlementType;
import app.billing.PlanBadge;
import app.util2.AppHelpers;

import com.dalsatro.app.settings.NewSettingsViewModel;

/**
 * Applies an entitlement to the UI state in one atomic update: tier, trial flag,
 * plan label and whether the plan is paid or lifetime. Afterwards the
 * subscription label is refreshed from the server.
 */
public final class ApplySubscriptionUpdate extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object L$0;
    public final /* synthetic */ NewSettingsViewModel viewModel;

    public ApplySubscriptionUpdate(NewSettingsViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object data, kotlin.coroutines.Continuation continuation) {
        ApplySubscriptionUpdate kChild = new ApplySubscriptionUpdate(viewModel, continuation);
        kChild.L$0 = data;
        return kChild;
    }

    @Override
    public final Object invoke(Object data, Object continuation) {
        ApplySubscriptionUpdate kChild = (ApplySubscriptionUpdate) create((CachedEntitlement) data, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kChild.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CachedEntitlement entitlement = (CachedEntitlement) this.L$0;
        // Computed outside the loop so that retries reuse the same badge instead of describing the
        // entitlement again.
        PlanBadge planBadge = AppHelpers.describeEntitlement(entitlement);
        kotlinx.coroutines.flow.MutableStateFlow $this$update$iv = viewModel._uiState;
        while (true) {
            Object value$iv = $this$update$iv.getValue();
            NewSettingsUiState it = (NewSettingsUiState) value$iv;
            EntitlementType entitlementType = EntitlementType.PAID;
            EntitlementType entitlementType2 = planBadge.visual;
            // The paid-or-lifetime flag is true only when the badge's visual is PAID or LIFETIME;
            // any other visual gives false, whatever isTrialing holds.
            if (((kotlinx.coroutines.flow.MutableStateFlow) $this$update$iv).compareAndSet(value$iv, NewSettingsUiState.copy$default(it, entitlement.tier, entitlement.isTrialing, planBadge.label, entitlementType2 == entitlementType || entitlementType2 == EntitlementType.LIFETIME, null, null, null, false, null, null, 0, 0L, null, false, false, false, false, null, null, null, null, false, 67108848))) {
                // Runs once per invocation, after the new tier and label are committed, so the
                // refresh never starts before the local state is written.
                this.viewModel.refreshSubscriptionLabelFromServer();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
