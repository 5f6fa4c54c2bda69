/*
 * Coroutine body that reads the entitlement preferences. When a recovery surface is pending and
 * the save prompt has not been shown, it announces the stored recovery credential. It tracks an
 * analytics event and emits a RecoveryIdMinted promo event carrying the trimmed credential. No
 * path suspends, so each run finishes in one call.
 */
package app.ui2;

import com.dalsatro.app.FocusActivity;

import app.billing.EntitlementStore;
import app.billing.RecoveryCredential;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.Unit;
import app.premium.PremiumManager;
import app.premium.RecoveryIdMinted;
import app.util2.AppHelpers;
import kotlin.text.StringsKt;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class RecoveryPromptCoroutine extends ArityLambda implements Function2<Object, Object, Object> {
    public final FocusActivity activity;

    public RecoveryPromptCoroutine(FocusActivity activity, Continuation continuation) {
        // Arity 2 matches the scope and continuation taken by invoke.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RecoveryPromptCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        RecoveryPromptCoroutine coroutine = (RecoveryPromptCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        // The result is discarded and Unit is returned, which holds because invokeSuspend never
        // returns the suspended marker.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before any preference is read.
        AppHelpers.throwIfFailure(result);
        PremiumManager premiumManager = (PremiumManager) this.activity.getPremiumManager().get();
        EntitlementStore entitlementStore = premiumManager.getEntitlementStore();
        if (!entitlementStore.getPreferences().getBoolean("recovery_surface_pending", false)) {
            return Unit.INSTANCE;
        }
        // If the prompt was already shown, the pending flag is cleared so the next run exits at
        // the first check.
        if (entitlementStore.getPreferences().getBoolean("recovery_save_prompt_shown", false)) {
            entitlementStore.getPreferences().edit().putBoolean("recovery_surface_pending", false).apply();
            return Unit.INSTANCE;
        }
        RecoveryCredential recoveryCredential = entitlementStore.getRecoveryCredential();
        String value;
        String trimmed;
        if (recoveryCredential != null && (value = recoveryCredential.getValue()) != null) {
            trimmed = StringsKt.trim(value).toString();
        } else {
            trimmed = null;
        }
        // A missing credential or value becomes empty. Whitespace-only values also trim to empty,
        // so in both cases no event is sent.
        if (trimmed == null) {
            trimmed = "";
        }
        if (trimmed.length() != 0) {
            Map eventParams = MapsKt.mapOf(new Pair("format", "social"), new Pair("source", "background_grant_drain"));
            premiumManager.getEventPoster().trackEvent("recovery_id_minted", eventParams);
            premiumManager.getPromoEvents().tryEmit(new RecoveryIdMinted(trimmed));
        }
        return Unit.INSTANCE;
    }
}
