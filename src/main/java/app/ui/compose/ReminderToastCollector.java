package app.ui.compose;

import android.widget.Toast;

import com.dalsatro.app.fragments.ReminderFragment;

import reminder.model.ReminderToast;

/**
 * Shows each ReminderToast emitted to it as a short toast in the owning fragment's context.
 */
public final class ReminderToastCollector extends O7.j_2 implements X7.d_2 {
    public final ReminderFragment reminderFragment;

    public ReminderToastCollector(ReminderFragment reminderFragment, M7.c_2 continuation) {
        super(2, continuation);
        this.reminderFragment = reminderFragment;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        // Each emission gets a fresh instance that holds its own value, so one run never reads
        // another's value.
        ReminderToastCollector reminderToastCollector = new ReminderToastCollector(this.reminderFragment, continuation);
        reminderToastCollector.emittedValue = obj;
        return reminderToastCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReminderToastCollector reminderToastCollector = (ReminderToastCollector) create((ReminderToast) obj, (M7.c_2) obj2);
        I7.z_2 unit = I7.z_2.a;
        // The body runs at once and returns unit, and nothing in it suspends.
        reminderToastCollector.invokeSuspend(unit);
        return unit;
    }

    public Object emittedValue;
    @Override
    public final Object invokeSuspend(Object result) {
        N7.a_2 coroutine_suspended = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(result);
        ReminderToast toast = (ReminderToast) this.emittedValue;
        // A null emitted value fails this check and reaches the throw below.
        if (toast instanceof ReminderToast) {
            // requireContext() throws when no context is available. 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.reminderFragment.requireContext(), toast.message, 0).show();
            return I7.z_2.a;
        }
        throw new B3.j_2();
    }
}
