/*
 * Simulates a user who has been away for three days and then shows an inactivity notification. It
 * writes an app-open event dated three days back into the retention state store's preferences. It
 * then builds an inactivity nudge with a journey action and hands it to the nudge notifier. The
 * store edit is a suspending call that finishes before the notification is shown, and the result
 * or error is reported by snackbar.
 */
package app.devmenu.actions

import androidx.datastore.preferences.core.edit
import com.dalsatro.app.retention.RetentionCheckWorker
import com.dalsatro.app.testing.android.DevMenuViewModel
import app.retention.AppOpenEvent
import app.retention.NudgeCategory
import app.retention.ScheduledNudge
import app.retention.SignalPropertyLogger
import app.retention.StartJourneyEvent

class InactivityNudgeAction(private val viewModel: DevMenuViewModel) {

    suspend fun run() {
        try {
            // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms; the L suffix makes the final
            // multiplication Long.
            val threeDaysAgo = System.currentTimeMillis() - (3 * 24 * 60 * 60 * 1000L)
            // Back-date the stored last activity so the inactivity nudge applies
            viewModel.retentionStateStore.dataStore.edit(
                SignalPropertyLogger(
                    AppOpenEvent(threeDaysAgo)
                )::invoke
            )

            val testNudge = ScheduledNudge(
                category = NudgeCategory.INACTIVITY,
                title = "Your journey awaits",
                body = "It's been 3 days since your last Calmora experience. Tap to jump straight in.",
                action = StartJourneyEvent(480000L),
                channelId = "daily_reminders_channel"
            )
            app.retention.NudgeNotifier.show(viewModel.application, testNudge)
            viewModel.stateManager.showSnackbar("✅ Inactivity nudge fired (last activity back-dated 3d)")
        } catch (e: Exception) {
            viewModel.stateManager.showSnackbar("❌ Inactivity nudge failed: ${e.message}")
        }
    }
}
