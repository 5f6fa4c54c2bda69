/*
 * Records an app-resume activity signal with the view model's retention orchestrator; any
 * exception is logged and swallowed, so the caller never sees a failure.
 */
package app.settings.actions

import android.util.Log
import com.dalsatro.app.settings.NewSettingsViewModel
import app.retention.AppResumeEvent

/** Emits an AppResume signal to the RetentionOrchestrator. */
internal class EmitAppResumeAction(private val viewModel: NewSettingsViewModel) {
    internal suspend fun invoke() {
        try {
            viewModel.retentionOrchestrator.recordActivitySignal(AppResumeEvent())
        } catch (e: Exception) {
            Log.w("NewSettingsVM", "Failed to emit AppResume signal", e)
        }
    }
}
