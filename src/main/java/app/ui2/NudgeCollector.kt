package app.ui2

import com.dalsatro.app.FocusActivity

/**
 * Top-level class to collect the nudge state flow.
 */
class NudgeCollector(private val activity: FocusActivity) {
    /**
     * Suspends until the flow ends or is cancelled. Each state gets a new NudgeStateHandler.
     */
    suspend fun collectNudges() {
        activity.nudgingEngine.get().nudgeState.collect { state ->
            NudgeStateHandler(activity).handleNudgeState(state)
        }
    }
}
