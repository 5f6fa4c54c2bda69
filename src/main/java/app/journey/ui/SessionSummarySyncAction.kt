package app.journey.ui

import app.telemetry.WizardIVoiceChoice
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel

/**
 * Session summary sync feature action: syncs the choice to the customisation,
 * then records it. A failed sync skips the recording.
 */
internal suspend fun SessionSummaryViewModel.performSync(
    action: String
) {
    try {
        // Only "pm" and "ff" sync; any other action skips syncing but is still tracked.
        if (action == "pm") {
            syncPmInSubliminalToCustomisation(true)
        } else if (action == "ff") {
            syncPmInSubliminalToCustomisation(false)
        }
    } catch (_: Exception) {
        return
    }
    // Every action except "ff" is recorded as "ogma"; tracking errors are swallowed and never
    // propagate.
    try {
        val voiceName = if (action == "ff") "macha" else "ogma"
        analyticsCollector.track(WizardIVoiceChoice(voiceName, "session_summary_default", null))
    } catch (_: Exception) { }
}
