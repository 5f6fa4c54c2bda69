/*
 * Routes NumberPicker value changes to AlarmDialogFragment, passing the LambdaInvoker owner along
 * with the picker and its old and new values.
 */
package app.alarm.support;

import android.widget.NumberPicker;

import com.dalsatro.app.ui.AlarmDialogFragment;

/**
 * {@link NumberPicker.OnValueChangeListener} that forwards each callback to
 * an {@code AlarmDialogFragment} handler chosen by {@code kind}.
 */
public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final int kind;
    public final LambdaInvoker owner;

    public PickerValueListener(LambdaInvoker owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Kind 0 goes to the hour handler; any other kind, not only 1, goes to the minute handler.
        switch (kind) {
            case 0:
                AlarmDialogFragment.onHourValueChanged(owner, picker, oldVal, newVal);
                break;
            default:
                AlarmDialogFragment.onMinuteValueChanged(owner, picker, oldVal, newVal);
                break;
        }
    }
}
