/*
 * Runs the content sync on the IO dispatcher: five sync steps in order, then an app update check
 * whose status is saved and which can raise a forced-update notification. A failed update check is
 * only logged and the work still succeeds, while an exception from any sync step skips the
 * remaining steps.
 */
package app.sync

import android.util.Log
import androidx.work.ListenableWorker
import app.update.UpdateAvailable
import com.dalsatro.app.data.sync.ContentSyncWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContentSyncWorker.runContentSync(): ListenableWorker.Result = withContext(Dispatchers.IO) {
    try {
        syncContentManifest()
        syncBundleManifest()
        syncUnlockSchedule()
        bootstrapApkStagedBundleInstall()
        ensureFirstInstallBundleDownloads()
        try {
            val state = appUpdateChecker.checkForUpdate()
            appUpdatePreferences.writeStatus(state)
            if (state is UpdateAvailable && state.isForced) {
                showForceUpdateNotification(state.info.latestVersion, state.info.downloadUrl)
            }
        } catch (e: Exception) {
            Log.w("ContentSyncWorker", "App version check failed (non-fatal): " + e.message)
        }
        ListenableWorker.Result.success()
    } catch (e: Exception) {
        Log.e("ContentSyncWorker", "Sync failed (attempt " + runAttemptCount + "): " + e.message, e)
        // Asks for a retry while runAttemptCount is below 3 and reports failure from then on.
        if (runAttemptCount < 3) ListenableWorker.Result.retry() else ListenableWorker.Result.failure()
    }
}
