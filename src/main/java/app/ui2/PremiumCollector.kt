package app.ui2

import com.dalsatro.app.FocusActivity

/**
 * Top-level class to collect events from the PremiumManager.
 */
class PremiumCollector(private val activity: FocusActivity) {
    /**
     * Suspends until the flow ends or is cancelled. Each event gets a new FocusFlowCollector (celebration).
     */
    suspend fun collectPremium() {
        activity.premiumManager.get().pendingEventsFlow.collect { event ->
            FocusFlowCollector(activity, 4).emit(event)
        }
    }
}
