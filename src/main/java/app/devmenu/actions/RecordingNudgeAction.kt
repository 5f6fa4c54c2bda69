/*
 * Fires a recording reminder notification for the first affirmation the smart recording picker
 * suggests. The picker is called with null, and its first candidate supplies the id and text for a
 * record-affirmation deep link. The body wording changes when the picker reports a re-record pool.
 * The nudge is passed to RetentionCheckWorker.show, and success or failure is reported by
 * snackbar.
 */
package app.devmenu.actions

import app.retention.NudgeCategory
import app.retention.RecordAffirmation
import app.retention.ScheduledNudge
import com.dalsatro.app.retention.RetentionCheckWorker
import com.dalsatro.app.testing.android.DevMenuViewModel

class RecordingNudgeAction(private val viewModel: DevMenuViewModel) {

    suspend fun run() {
        try {
            val result = viewModel.smartRecordingPicker.pickCandidates(null)
            val candidate = result.candidates.firstOrNull()
            // An empty candidate list stops here with a snackbar and no notification.
            if (candidate == null) {
                viewModel.stateManager.showSnackbar("❌ No tier-accessible affirmations to suggest")
                return
            }
            val body = if (result.reRecordPool) {
                "You've recorded them all — tap to refresh one of your affirmations."
            } else {
                "Record your next affirmation — it only takes a moment."
            }
            val nudge = ScheduledNudge(
                category = NudgeCategory.RECORDING_REMINDER,
                title = "Your voice matters",
                body = body,
                deepLink = RecordAffirmation(candidate.affirmationId, candidate.text),
                notificationChannelId = "daily_reminders_channel",
            )
            RetentionCheckWorker.show(viewModel.application, nudge)
            viewModel.stateManager.showSnackbar("✅ Recording nudge fired — tap notification to open recorder")
        } catch (e: Exception) {
            viewModel.stateManager.showSnackbar("❌ Recording nudge failed: ${e.message}")
        }
    }
}
