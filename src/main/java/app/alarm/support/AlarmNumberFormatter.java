/*
 * Formats NumberPicker values through the alarm dialog's static helpers: kind 0 uses
 * formatMinuteValue, and every other kind uses formatHourValue, so the picker shows whatever text
 * they return.
 */
package app.alarm.support;

import android.widget.NumberPicker;

import com.dalsatro.app.ui.AlarmDialogFragment;

public final class AlarmNumberFormatter implements NumberPicker.Formatter {
    public final int kind;

    public AlarmNumberFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final String format(int value) {
        switch (kind) {
            case 0:
                return AlarmDialogFragment.formatMinuteValue(value);
            default:
                return AlarmDialogFragment.formatHourValue(value);
        }
    }
}
