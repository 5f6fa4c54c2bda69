/*
 * One click listener class serves two buttons of JourneyPlayerActivity, chosen by index, and
 * forwards the clicked view to the matching static handler on the activity.
 */
package app.ui2;

import android.view.View;

import com.dalsatro.app.JourneyPlayerActivity;

public final class JourneyPlayerClickListener implements View.OnClickListener {
    public final int index;
    public final JourneyPlayerActivity activity;

    public JourneyPlayerClickListener(JourneyPlayerActivity journeyPlayerActivity, int index) {
        this.index = index;
        this.activity = journeyPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        JourneyPlayerActivity journeyPlayerActivity = this.activity;
        switch (index) {
            case 0:
                JourneyPlayerActivity.onRestartClicked(journeyPlayerActivity, view);
                break;
            // Every index other than 0 routes to onEndClicked, including negative or out-of-range
            // values.
            default:
                JourneyPlayerActivity.onEndClicked(journeyPlayerActivity, view);
                break;
        }
    }
}
