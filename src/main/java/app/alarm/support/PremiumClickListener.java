/*
 * Forwards a click on the premium unlock dialog to its static handlers: action 0 calls
 * handleUpgradeClick, and every other value calls handleDismissClick, each given the stored
 * fragment and the clicked view.
 */
package app.alarm.support;

import android.view.View;

import com.dalsatro.app.ui.PremiumUnlockDialogFragment;

public final class PremiumClickListener implements View.OnClickListener {
    public final int action;
    public final PremiumUnlockDialogFragment fragment;

    public PremiumClickListener(PremiumUnlockDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PremiumUnlockDialogFragment.handleUpgradeClick(fragment, view);
                break;
            default:
                PremiumUnlockDialogFragment.handleDismissClick(fragment, view);
                break;
        }
    }
}
