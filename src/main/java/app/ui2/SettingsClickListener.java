/*
 * Routes a view click to a static SettingsActivity handler, passing the stored activity and the
 * clicked view.
 */
package app.ui2;

import android.view.View;

import com.dalsatro.app.SettingsActivity;

/** Click listener forwarding to one of two SettingsActivity handlers. */
public final class SettingsClickListener implements View.OnClickListener {
    
    public final SettingsActivity activity;
    
    public final int kind;

    public SettingsClickListener(SettingsActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View p1) {
        // Kind 0 closes the screen; any other kind value opens the privacy policy.
        if (kind == 0) {
            SettingsActivity.closeScreen(activity, p1);
        } else {
            SettingsActivity.openPrivacyPolicy(activity, p1);
        }
    }
}
