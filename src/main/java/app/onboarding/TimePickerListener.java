/*
 * Forwards the hour and minute chosen in a TimePickerDialog to one of three static handlers.
 * Before the call, target is cast to the type that handler expects.
 */
package app.onboarding;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.dalsatro.app.NotificationSettingsActivity;
import com.dalsatro.app.features.onboarding.OnboardingWizardFragment;
import com.dalsatro.app.retention.ui.RetentionNotificationSettingsFragment;

import kotlin.jvm.functions.Function1;

public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final int kind;
    public final Object target;

    public TimePickerListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // kind selects which screen receives the picked time.
        switch (kind) {
            case 0:
                // kind 0 requires target to be an OnboardingWizardFragment; any other type makes
                // this cast throw ClassCastException.
                OnboardingWizardFragment.onDailyReminderTimeSet((OnboardingWizardFragment) target, view, hourOfDay, minute);
                break;
            case 1:
                // kind 1 requires target to be a Function2.
                RetentionNotificationSettingsFragment.invokeTimeSetCallback((kotlin.jvm.functions.Function2) target, view, hourOfDay, minute);
                break;
            default:
                // Every other kind, not only 2, lands here and requires target to be a Function1.
                NotificationSettingsActivity.onTimeSetFromPicker((Function1) target, view, hourOfDay, minute);
                break;
        }
    }
}
