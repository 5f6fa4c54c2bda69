/*
 * Click listener for AlarmActivity that forwards the click to delete-selected when kind is 0 and
 * to add-alarm for any other kind, passing the activity and the clicked view.
 */
package app.ui2;

import android.view.View;

import com.dalsatro.app.AlarmActivity;

public final class AlarmActivityClickListener implements View.OnClickListener {

    public final int kind;
    public final AlarmActivity activity;

    public AlarmActivityClickListener(AlarmActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AlarmActivity.onDeleteSelectedClicked(this.activity, view);
                return;
            default:
                AlarmActivity.onAddAlarmClicked(this.activity, view);
                return;
        }
    }
}
