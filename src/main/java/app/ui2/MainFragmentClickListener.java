/*
 * Click listener for MainFragment that sends the click to the start handler when action is 0 and
 * to the settings handler for any other action value.
 */
package app.ui2;

import android.view.View;

import com.dalsatro.app.MainFragment;

public final class MainFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final MainFragment fragment;

    public MainFragmentClickListener(MainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MainFragment.onStartClick(this.fragment, view);
                return;
            default:
                MainFragment.onSettingsClick(this.fragment, view);
                return;
        }
    }
}
