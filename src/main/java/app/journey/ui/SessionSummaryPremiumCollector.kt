/*
 * Waits for the first premium flag the manager's state reports, then runs the view model's prompt
 * check and returns.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

class SessionSummaryPremiumCollector(val bottomSpacer: SessionSummaryViewModel) {
    suspend operator fun invoke() {
        // take(1) ends collection after the first value, so checkAndTriggerPrompt runs at most
        // once per invoke.
        bottomSpacer.premiumManager.state
            .map { it.isPremium }
            .distinctUntilChanged()
            .take(1)
            .collect { _ ->
                bottomSpacer.checkAndTriggerPrompt()
            }
    }
}
