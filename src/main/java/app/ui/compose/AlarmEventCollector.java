/*
 * Reacts to one alarm effect per call on the fragment: error and scheduled messages become toasts,
 * a recorder request starts alarm capture and a paywall request opens the instant play paywall.
 * Each call to invoke first goes through create, which builds a fresh instance for the same
 * fragment and stores the effect in L$0. It then runs invokeSuspend once, which handles the effect
 * and returns Unit without suspending.
 */
package app.ui.compose;

import android.widget.Toast;

import alarm.ui.AlarmEffect.OpenRecorder;
import alarm.ui.AlarmEffect;
import alarm.ui.AlarmScheduled;
import alarm.ui.AlarmEffect.ShowPaywall;
import alarm.ui.ShowError;

import app.coroutines.ArityLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.error.InvalidMessageException;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.util2.AppHelpers;

import com.dalsatro.app.fragments.AlarmFragment;

/**
 * Handles a single {@link AlarmEffect} emitted by the alarm view model: shows a toast,
 * starts the alarm capture or opens the instant play paywall.
 */
public final class AlarmEventCollector extends ArityLambda implements Function2<Object, Object, Object> {
    /**
     * The effect this instance handles; it is set only by create and read back as an AlarmEffect
     * in invokeSuspend.
     */
    public Object L$0;
    public final AlarmFragment $fragment;

    public AlarmEventCollector(AlarmFragment alarmFragment, Continuation continuation) {
        super(2, continuation);
        this.$fragment = alarmFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AlarmEventCollector alarmEventCollector = new AlarmEventCollector(this.$fragment, continuation);
        alarmEventCollector.L$0 = obj;
        return alarmEventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance per effect keeps L$0 from being shared between calls; obj must be an
        // AlarmEffect or the cast throws ClassCastException.
        return ((AlarmEventCollector) create((AlarmEffect) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        AlarmEffect effect = (AlarmEffect) this.L$0;
        AlarmFragment fragment = this.$fragment;
        // Errors get a long toast and scheduling confirmations a short one; both need the fragment
        // attached, because requireContext throws when it is not.
        if (effect instanceof ShowError) {
            Toast.makeText(fragment.requireContext(), ((ShowError) effect).getMessage(), Toast.LENGTH_LONG).show();
        } else if (effect instanceof AlarmScheduled) {
            Toast.makeText(fragment.requireContext(), ((AlarmScheduled) effect).getMessage(), Toast.LENGTH_SHORT).show();
        } else if (effect instanceof OpenRecorder) {
            fragment.launchAlarmCapture();
        } else {
            // An effect of any type other than these four ends in InvalidMessageException, so each
            // new AlarmEffect subtype needs its own branch here.
            if (!(effect instanceof ShowPaywall)) {
                throw new InvalidMessageException();
            }
            fragment.showInstantPlayPaywall();
        }
        return Unit.INSTANCE;
    }
}
