/*
 * Routes a click to the alarm dialog's static preview handlers: action 0 calls onPreviewClick, and
 * any other value calls onStopPreviewClick, each receiving the stored fragment and the clicked
 * view.
 */
package app.alarm.support;

import android.view.View;

import com.dalsatro.app.ui.AlarmDialogFragment;

public final class AlarmClickListener implements View.OnClickListener {
    public final int action;
    public final AlarmDialogFragment fragment;

    public AlarmClickListener(AlarmDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AlarmDialogFragment.onPreviewClick(fragment, view);
                break;
            default:
                AlarmDialogFragment.onStopPreviewClick(fragment, view);
                break;
        }
    }
}
