/*
 * Keeps boolean coach flags and a subscription-code last-shown timestamp in the education_progress
 * preferences DataStore. Reads take the first snapshot from the store's data flow, and writes go
 * through edit. Any exception is logged under one tag and not rethrown. Failed reads fall back to
 * false or 0L, so callers always get a value.
 */
package app.education

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

class EducationProgressRepository(val context: Context) {

    /**
     * A key that was never written reads as false, so an unset flag and a cleared flag look the
     * same to callers.
     */
    suspend fun readFlag(flag: CoachFlag): Boolean {
        return try {
            val dataStore: DataStore<Preferences> = getDataStore()
            val preferences: Preferences = dataStore.data.first()
            val key: Preferences.Key<Boolean> = flag.key
            preferences[key] ?: false
        } catch (e: Exception) {
            Log.e("EduProgressDS", "Error reading " + flag.name, e)
            false
        }
    }

    /**
     * Every method resolves the store through this same Context extension, so flags, the timestamp
     * and reset all act on one file.
     */
    fun getDataStore(): DataStore<Preferences> = context.educationProgressDataStore

    suspend fun writeFlag(flag: CoachFlag, value: Boolean) {
        try {
            getDataStore().edit { preferences -> preferences[flag.key] = value }
        } catch (e: Exception) {
            Log.e("EduProgressDS", "Error writing " + flag.name, e)
        }
    }

    /**
     * Only ever stores true; to turn a single flag off, call writeFlag with false.
     */
    suspend fun setFlag(flag: CoachFlag) {
        writeFlag(flag, true)
    }

    suspend fun resetFlags() {
        try {
            // Clearing removes every key in the store, including the last-shown timestamp, not
            // only the coach flags.
            getDataStore().edit { preferences -> preferences.clear() }
            Log.w("EduProgressDS", "EDU-F5: Education progress reset (all flags cleared)")
        } catch (e: Exception) {
            Log.e("EduProgressDS", "Education reset failed", e)
        }
    }

    suspend fun readLastShownAt(): Long {
        return try {
            val dataStore: DataStore<Preferences> = getDataStore()
            val preferences: Preferences = dataStore.data.first()
            val key: Preferences.Key<Long> = AgreementState.SUBSCRIPTION_CODE_LAST_SHOWN_AT
            // 0L means never shown, and is also returned after a reset or a failed read.
            preferences[key] ?: 0L
        } catch (e: Exception) {
            Log.e("EduProgressDS", "Error reading SUBSCRIPTION_CODE_LAST_SHOWN_AT", e)
            0L
        }
    }

    suspend fun writeLastShownAt(timestamp: Long) {
        try {
            getDataStore().edit { preferences -> preferences[AgreementState.SUBSCRIPTION_CODE_LAST_SHOWN_AT] = timestamp }
        } catch (e: Exception) {
            Log.e("EduProgressDS", "Error writing SUBSCRIPTION_CODE_LAST_SHOWN_AT", e)
        }
    }
}
