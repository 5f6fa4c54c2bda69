/*
 * One-argument callback that hands a picked LocalTime to NotificationSettingsActivity: kind 0 sets
 * the quiet-hours end, kind 1 sets the start, and any other kind adds a custom time.
 */
package app.ui2;

import com.dalsatro.app.NotificationSettingsActivity;

import java.time.LocalTime;

import kotlin.jvm.functions.Function1;

public final class NotificationSettingsTimeCallback implements Function1<Object, Object> {

    public final int kind;
    public final NotificationSettingsActivity activity;

    public NotificationSettingsTimeCallback(NotificationSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a LocalTime or null; any other type throws
                // ClassCastException.
                return NotificationSettingsActivity.setQuietEndFromPicker(this.activity, (LocalTime) obj);
            case 1:
                return NotificationSettingsActivity.setQuietStartFromPicker(this.activity, (LocalTime) obj);
            default:
                return NotificationSettingsActivity.addCustomTimeFromPicker(this.activity, (LocalTime) obj);
        }
    }
}
