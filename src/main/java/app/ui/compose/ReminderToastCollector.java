/*
 * Coroutine block that shows each ReminderToast it receives as a short Android toast over
 * ReminderFragment's context. invoke creates a per-call copy holding the value through create and
 * runs invokeSuspend at once. The block never suspends, so the toast is shown before invoke
 * returns Unit.
 */
package app.ui.compose;

import android.widget.Toast;

import com.dalsatro.app.fragments.ReminderFragment;

import reminder.model.ReminderToast;

public final class ReminderToastCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ReminderFragment reminderFragment;

    public ReminderToastCollector(ReminderFragment reminderFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.reminderFragment = reminderFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // A new instance per emission keeps emittedValue separate between calls.
        ReminderToastCollector reminderToastCollector = new ReminderToastCollector(this.reminderFragment, continuation);
        reminderToastCollector.emittedValue = obj;
        return reminderToastCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast to ReminderToast rejects any other value type with ClassCastException.
        ReminderToastCollector reminderToastCollector = (ReminderToastCollector) create((ReminderToast) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        reminderToastCollector.invokeSuspend(unit);
        return unit;
    }

    public Object emittedValue;
    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result; invoke always passes Unit, which passes.
        kotlin.ResultKt.throwOnFailure(result);
        ReminderToast toast = (ReminderToast) this.emittedValue;
        // A null value fails the instanceof test and ends in NoWhenBranchMatchedException.
        if (toast instanceof ReminderToast) {
            // requireContext throws IllegalStateException if the fragment is not attached when the
            // value arrives. A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.reminderFragment.requireContext(), toast.message, 0).show();
            return kotlin.Unit.INSTANCE;
        }
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
