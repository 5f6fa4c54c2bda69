/*
 * One click listener class serves three playback buttons of ReminderActivity, chosen by index, and
 * passes the clicked view to the matching static handler.
 */
package app.ui2;

import android.view.View;

import com.dalsatro.app.ReminderActivity;

public final class ReminderClickListener implements View.OnClickListener {
    public final int index;
    public final ReminderActivity activity;

    public ReminderClickListener(ReminderActivity reminderActivity, int index) {
        this.index = index;
        this.activity = reminderActivity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        ReminderActivity reminderActivity = this.activity;
        switch (index) {
            case 0:
                ReminderActivity.onPreviousClick(reminderActivity, view);
                break;
            case 1:
                ReminderActivity.onPlayPauseClick(reminderActivity, view);
                break;
            // Indices 0 and 1 map to previous and play/pause; every other value, including
            // out-of-range ones, goes to onNextClick.
            default:
                ReminderActivity.onNextClick(reminderActivity, view);
                break;
        }
    }
}
