/*
 * Runs one update check for the settings screen and folds its outcome into the view model's UI
 * state. invoke asks the checker for a ReleaseCheckState, stores it through appUpdatePreferences,
 * then picks a message and an optional download link for that state. It writes them, with
 * labelFor's pane label, in a single state update. Any failure other than cancellation ends the
 * check with a generic retry message and leaves the label as it was; both paths clear
 * isCheckingForUpdates.
 */
package app.settings.actions

import android.util.Log
import com.dalsatro.app.settings.NewSettingsViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update
import app.update.Checking
import app.update.Installing
import app.update.ReleaseCheckState
import app.update.UpdateAvailable

/** Calls `appUpdateChecker.checkForUpdate()` and updates appUpdateLabel / isCheckingForUpdates. */
internal class CheckForUpdatesAction(private val viewModel: NewSettingsViewModel) {
    internal suspend fun invoke() {
        try {
            val state = viewModel.appUpdateChecker.checkForUpdate()
            // The state is stored before the UI is touched, so if writing it throws, control goes
            // to the retry message and the label is not changed.
            viewModel.appUpdatePreferences.writeStatus(state)

            // Both vals are assigned in every branch below, so the when must cover every state for
            // the code to compile.
            val message: String
            val downloadUrl: String?

            when (state) {
                is UpdateAvailable -> {
                    message = "Version ${state.info.latestVersion} is available."
                    // A blank link from the checker falls back to the fixed address, so an
                    // available update always carries a download link.
                    downloadUrl = state.info.downloadUrl.ifBlank { "https://cdn.exampleapp.example/apk/exampleapp/exampleapp.apk" }
                }
                Installing -> {
                    message = "You're up to date."
                    downloadUrl = null
                }
                Checking -> {
                    message = "Couldn't check for updates. Try again later."
                    downloadUrl = null
                }
            }

            viewModel._uiState.update {
                it.copy(
                    appUpdateLabel = labelFor(state),
                    isCheckingForUpdates = false,
                    updateCheckMessage = message,
                    updateCheckDownloadUrl = downloadUrl,
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating instead of being reported as a
            // failed check by the general catch below.
            throw e
        } catch (e: Exception) {
            Log.w("NewSettingsVM", "Update check failed", e)
            viewModel._uiState.update {
                it.copy(
                    isCheckingForUpdates = false,
                    updateCheckMessage = "Couldn't check for updates. Try again later.",
                    updateCheckDownloadUrl = null,
                )
            }
        }
    }
}

/** The version pane's label for a stored update state. */
internal fun labelFor(state: ReleaseCheckState): String = when (state) {
    is UpdateAvailable -> "Version ${state.info.latestVersion} available"
    Installing -> "Up to date"
    Checking -> "Tap to check"
}
