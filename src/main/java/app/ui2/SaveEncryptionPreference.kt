/*
 * Stores the given enabled flag as the encryption setting in the settings activity's app config.
 * Any Exception from that suspend write is caught and reported under the SettingsActivity log tag.
 */
package app.ui2

import android.util.Log
import com.dalsatro.app.SettingsActivity
import kotlinx.coroutines.CoroutineScope

// Storage failures are logged instead of crashing.
class SaveEncryptionPreference(private val activity: SettingsActivity, private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            activity.encryptionSettings.appConfig.setEncryption(enabled)
        } catch (e: Exception) {
            Log.e("SettingsActivity", "Error saving encryption preference", e)
        }
    }
}
