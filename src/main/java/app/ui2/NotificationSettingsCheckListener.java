/*
 * Checked-change listener that routes a switch's new state to NotificationSettingsActivity: kind 0
 * toggles notifications, kind 1 toggles quiet hours, and any other kind toggles random sounds. The
 * activity, the switch and its checked state are passed through unchanged.
 */
package app.ui2;

import android.widget.CompoundButton;

import com.dalsatro.app.NotificationSettingsActivity;

public final class NotificationSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final NotificationSettingsActivity activity;

    public NotificationSettingsCheckListener(NotificationSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                NotificationSettingsActivity.onNotificationsToggled(this.activity, compoundButton, isChecked);
                return;
            case 1:
                NotificationSettingsActivity.onQuietHoursToggled(this.activity, compoundButton, isChecked);
                return;
            // The default branch covers every kind except 0 and 1, so an unexpected value lands
            // here.
            default:
                NotificationSettingsActivity.onRandomSoundsToggled(this.activity, compoundButton, isChecked);
                return;
        }
    }
}
