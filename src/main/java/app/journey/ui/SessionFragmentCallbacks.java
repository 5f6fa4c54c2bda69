/*
 * Adapter that routes two asynchronous results to static handlers on SessionSummaryFragment,
 * always passing the held fragment. forwardBundle handles a paywall dismissal Bundle, and
 * onComplete handles a finished in-app review Task.
 */
package app.journey.ui;

import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dalsatro.app.journey.ui.android.SessionSummaryFragment;

public final class SessionFragmentCallbacks implements OnCompleteListener {
    public final SessionSummaryFragment fragment;

    public SessionFragmentCallbacks(SessionSummaryFragment fragment) {
        this.fragment = fragment;
    }

    public void forwardBundle(Bundle bundle) {
        SessionSummaryFragment.onPaywallDismissResult(this.fragment, bundle);
    }

    @Override
    public void onComplete(Task task) {
        SessionSummaryFragment.onInAppReviewFlowComplete(this.fragment, task);
    }
}
