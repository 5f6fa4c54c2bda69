/*
 * Forwards a click on the root detection dialog to its static handlers: action 0 calls
 * handleLearnMoreClick, and every other value calls handleContinueClick, each given the stored
 * fragment and the clicked view.
 */
package app.alarm.support;

import android.view.View;

import com.dalsatro.app.ui.RootDetectionDialogFragment;

public final class RootDetectionClickListener implements View.OnClickListener {
    public final int action;
    public final RootDetectionDialogFragment fragment;

    public RootDetectionClickListener(RootDetectionDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                RootDetectionDialogFragment.handleLearnMoreClick(fragment, view);
                break;
            default:
                RootDetectionDialogFragment.handleContinueClick(fragment, view);
                break;
        }
    }
}
