/*
 * Dev-menu coroutine body that shows the daily reminder notification through AlarmJourneyNotifier
 * and posts the outcome to the view model's state manager. invoke builds a fresh instance with
 * create and runs invokeSuspend once with Unit; the body has no suspension point, so one pass
 * completes it. The session count comes from PlayerDefaults when that returns non-null, and
 * otherwise from the onboarding preferences.
 */
package app.devmenu.actions;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import app.coroutines.ArityLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.util2.AppHelpers;

import app.debug.PlayerDefaults;

import app.audio3.AlarmJourneyNotifier;

import com.dalsatro.app.testing.android.DevMenuViewModel;

public final class BridgeNotificationCoroutine extends ArityLambda implements Function2<Object, Object, Object> {
    public final DevMenuViewModel viewModel;

    public BridgeNotificationCoroutine(DevMenuViewModel devMenuViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = devMenuViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BridgeNotificationCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation gets its own instance bound to the given continuation, while all
        // instances share the same view model.
        BridgeNotificationCoroutine bridgeNotificationCoroutine = (BridgeNotificationCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        bridgeNotificationCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DevMenuViewModel devMenuViewModel = this.viewModel;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        // Any Exception from reading the count, showing the notification or posting the status
        // becomes an error status, so the coroutine still returns Unit.
        try {
            Integer completedSessionCount = PlayerDefaults.completedSessionCount();
            int sessionCount;
            if (completedSessionCount != null) {
                sessionCount = completedSessionCount;
            } else {
                // Fall back to the count stored by onboarding.
                sessionCount = devMenuViewModel.application.getSharedPreferences("dalsatro_onboarding", 0).getInt("completed_session_count", 0);
            }
            Object notifier = AlarmJourneyNotifier.Companion;
            AlarmJourneyNotifier.showDailyReminder(sessionCount, devMenuViewModel.application, "alarm_dalsatro_male");
            devMenuViewModel.stateManager.postStatus("✅ Bridge notification triggered (sessions=" + sessionCount + ")");
        } catch (Exception e) {
            devMenuViewModel.stateManager.postStatus("❌ Error: " + e.getMessage());
        }
        return Unit.INSTANCE;
    }
}
