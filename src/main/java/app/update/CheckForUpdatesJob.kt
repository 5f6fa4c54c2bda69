/*
 * Runs the update check off the main thread through resolveRelease. It then maps each GateResult
 * onto the fragment's releaseState and errorState, so the screen can show a release, a fallback
 * download or a message.
 */
package app.update

import com.dalsatro.app.update.UpdateGuideFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkForUpdates(fragment: UpdateGuideFragment) {
    val service = fragment.checkerService
    val gateResult = withContext(Dispatchers.IO) {
        resolveRelease(service)
    }
    // A confirmed release clears any earlier error. The fallback sets a release and a warning
    // together.
    when (gateResult) {
        is Available -> {
            fragment.releaseState = gateResult.release
            fragment.errorState = null
        }

        is ManualDownloadAvailable -> {
            fragment.releaseState = gateResult.release
            fragment.errorState = "We couldn't confirm the newest version, but you can still open the secure APK download."
        }

        is SecurityError -> fragment.errorState = "Update metadata must use HTTPS."
        UpdateAction.Retry -> fragment.errorState = "You're already on the latest version."
        UpdateAction.Dismissed -> fragment.errorState = "Couldn't check for updates. Try again later."
    }
}
