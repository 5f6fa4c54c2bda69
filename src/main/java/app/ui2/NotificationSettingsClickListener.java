/*
 * One click listener type that serves several buttons of NotificationSettingsActivity. The kind
 * set at construction picks which static handler receives the activity and the clicked view.
 */
package app.ui2;

import com.dalsatro.app.NotificationSettingsActivity;

public final class NotificationSettingsClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final NotificationSettingsActivity activity;

    public NotificationSettingsClickListener(NotificationSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Kind 0 adds a custom time, 1 edits the quiet-hours start, and 2 edits the quiet-hours
        // end. Any other value, for example 3 or -1, falls through to save.
        switch (this.kind) {
            case 0: {
                NotificationSettingsActivity.onAddCustomTimeClick(this.activity, view);
                return;
            }
            case 1: {
                NotificationSettingsActivity.onQuietStartClick(this.activity, view);
                return;
            }
            case 2: {
                NotificationSettingsActivity.onQuietEndClick(this.activity, view);
                return;
            }
            default: {
                NotificationSettingsActivity.onSaveClick(this.activity, view);
                return;
            }
        }
    }
}
