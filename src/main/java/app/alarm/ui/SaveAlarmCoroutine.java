/*
 * Coroutine body that saves a pending alarm only for premium users. It checks the view model's
 * premium manager, then either calls performSaveAlarm or emits a ShowPaywall effect on the view
 * model's event stream. create copies the captured view model and alarm into a fresh instance
 * bound to the given continuation, and invoke runs that copy at once with Unit.
 */
package app.alarm.ui;

import com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel;

import alarm.ui.AlarmEffect;
import alarm.ui.SaveAlarm;

import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SaveAlarmCoroutine extends ArityLambda implements Function2<Object, Object, Object> {
    public SaveAlarmCoroutine(AlarmComposeViewModel alarmComposeViewModel, SaveAlarm saveAlarm, Continuation continuation) {
        super(2, continuation);
        this.viewModel = alarmComposeViewModel;
        this.pendingAlarm = saveAlarm;

    }

    public final AlarmComposeViewModel viewModel;
    public final SaveAlarm pendingAlarm;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveAlarmCoroutine(this.viewModel, this.pendingAlarm, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument is cast to CoroutineScope but is not used by the body.
        return ((SaveAlarmCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean isPremium;
        AlarmComposeViewModel alarmComposeViewModel = this.viewModel;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if this coroutine was resumed with a failure, before any premium check runs.
        kotlin.ResultKt.throwOnFailure(obj);
        // Any exception from the premium check counts as not premium. The user then gets the
        // paywall instead of the coroutine failing.
        try {
            isPremium = alarmComposeViewModel.getPremiumManager().isPremium();
        } catch (Exception unused) {
            isPremium = false;
        }
        Unit unit = Unit.INSTANCE;
        if (isPremium) {
            alarmComposeViewModel.performSaveAlarm(this.pendingAlarm);
        } else {
            // tryEmit does not suspend, so this branch finishes in the same step as the save
            // branch.
            alarmComposeViewModel._events.tryEmit(AlarmEffect.ShowPaywall.INSTANCE);
        }
        return unit;
    }
}
