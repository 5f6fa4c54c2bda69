/*
 * Launches the Trustpilot review only when the fragment's review prompt manager allows a request.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.SessionSummaryFragment

private suspend fun SessionSummaryFragment.sessionTrustpilotReview() {
    if (reviewPromptManager.shouldRequest()) {
        launchTrustpilotReview()
    }
}
