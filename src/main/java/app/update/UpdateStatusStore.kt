/*
 * Saves the latest ReleaseCheckState in private SharedPreferences and republishes it as a
 * StateFlow. The flow starts from what was stored at construction. writeStatus queues the disk
 * write, then updates the flow. Installing stores only a false availability flag, UpdateAvailable
 * stores every field, and Checking is neither stored nor published.
 */
package app.update

import android.content.Context
import android.content.SharedPreferences
import app.billing2.AppVersionInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Persists the update check state to SharedPreferences and exposes it as a [StateFlow].
 */
class UpdateStatusStore(private val context: Context) {

    /**
     * This must stay declared above _status, whose initializer reads prefs during construction.
     * Because of that read, the file is opened when the store is built, not lazily later.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Collectors immediately receive the last persisted state rather than a placeholder.
     */
    private val _status = MutableStateFlow(readStatus())
    val status: StateFlow<ReleaseCheckState> = _status.asStateFlow()

    private fun readStatus(): ReleaseCheckState {
        // The default is false, so a fresh install with no stored data reads as Installing.
        val available = prefs.getBoolean(KEY_AVAILABLE, false)
        if (!available) {
            return Installing
        }
        // getString may return null, so every string field is normalized to empty.
        val latestVersion = prefs.getString(KEY_LATEST_VERSION, "") ?: ""
        val minVersion = prefs.getString(KEY_MIN_VERSION, "") ?: ""
        val downloadUrl = prefs.getString(KEY_DOWNLOAD_URL, "") ?: ""
        val releaseNotes = prefs.getString(KEY_RELEASE_NOTES, "") ?: ""
        val isCritical = prefs.getBoolean(KEY_IS_CRITICAL, false)
        val isForced = prefs.getBoolean(KEY_IS_FORCED, false)
        // For example, if the flag is true but the latest version key is missing or blank, the
        // state reads as Checking, not a broken UpdateAvailable.
        return if (latestVersion.isBlank()) {
            Checking
        } else {
            // The arguments are passed by position and must stay in AppVersionInfo's constructor
            // order.
            UpdateAvailable(AppVersionInfo(latestVersion, minVersion, downloadUrl, releaseNotes, isCritical), isForced)
        }
    }

    fun writeStatus(status: ReleaseCheckState) {
        val editor = prefs.edit()
        // Installing writes only the flag. Older detail keys remain stored but are ignored,
        // because readStatus returns early once the flag is false.
        when (status) {
            is Installing -> editor.putBoolean(KEY_AVAILABLE, false)
            is UpdateAvailable -> {
                val upd = status
                editor.putBoolean(KEY_AVAILABLE, true)
                editor.putBoolean(KEY_IS_FORCED, upd.isForced)
                editor.putString(KEY_LATEST_VERSION, upd.info.latestVersion)
                editor.putString(KEY_MIN_VERSION, upd.info.minVersion)
                editor.putString(KEY_DOWNLOAD_URL, upd.info.downloadUrl)
                editor.putString(KEY_RELEASE_NOTES, upd.info.releaseNotes)
                editor.putBoolean(KEY_IS_CRITICAL, upd.info.isCritical)
            }
            // Nothing is stored or published while the state is unknown
            is Checking -> return
        }
        // apply writes asynchronously, so collectors may see the new state before it reaches disk.
        editor.apply()
        _status.value = status
    }

    companion object {
        /**
         * Renaming the file or any key makes previously stored status unreadable, and it falls
         * back to Installing.
         */
        private const val PREFS_NAME = "app_update_status"

        private const val KEY_AVAILABLE      = "update_available"
        private const val KEY_LATEST_VERSION = "latest_version"
        private const val KEY_MIN_VERSION    = "min_version"
        private const val KEY_DOWNLOAD_URL   = "download_url"
        private const val KEY_RELEASE_NOTES  = "release_notes"
        private const val KEY_IS_CRITICAL    = "is_critical"
        private const val KEY_IS_FORCED      = "is_forced"
    }
}
