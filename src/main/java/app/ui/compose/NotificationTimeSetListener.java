/*
 * Bridges a TimePickerDialog back to the notification settings fragment. It remembers which
 * NotificationTimeOption the dialog was opened for, and when a time is confirmed it passes that
 * option, the fragment, the picker and the chosen hour and minute to
 * NotificationSettingsFragment.forwardTimePick.
 */
package app.ui.compose;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.notify.settings.NotificationTimeOption;

import com.dalsatro.app.fragments.NotificationSettingsFragment;

public final class NotificationTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final NotificationTimeOption option;
    public final NotificationSettingsFragment fragment;

    public NotificationTimeSetListener(NotificationSettingsFragment notificationSettingsFragment, NotificationTimeOption notificationTimeOption) {
        this.option = notificationTimeOption;
        this.fragment = notificationSettingsFragment;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        // Per the Android callback, i is the hour of day from 0 to 23 and i2 the minute.
        NotificationSettingsFragment.forwardTimePick(option, fragment, timePicker, i, i2);
    }
}
