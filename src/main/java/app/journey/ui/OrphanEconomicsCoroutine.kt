/*
 * Applies orphan background economics for the session, then emits a summary navigation event
 * carrying a freshly incremented nonce.
 */
package app.journey.ui

import app.ui.model.NavigateToSummary2
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel

internal suspend fun DynamicPlayerViewModel.orphanEconomicsCoroutine(sessionId: String) {
        applyOrphanBackgroundEconomics(sessionId)
        _events.emit(NavigateToSummary2(sessionId, summaryNavigationNonce.incrementAndGet(), 0))
    }
