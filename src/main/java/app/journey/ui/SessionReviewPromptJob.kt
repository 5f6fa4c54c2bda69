/*
 * Records on the fragment's review prompt manager that the review prompt was shown.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.SessionSummaryFragment

private suspend fun SessionSummaryFragment.sessionReviewPrompt() {
    reviewPromptManager.recordShown()
}
