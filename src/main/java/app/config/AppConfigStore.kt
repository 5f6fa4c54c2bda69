/*
 * Exposes separate app settings from one preferences DataStore as flows, and writes them back
 * through suspend setters. Each flow maps the shared data stream to one key and falls back to a
 * default. Each setter does a single-key edit and logs a failure instead of throwing it. Flows and
 * setters meet only through the DataStore, so a successful setter call shows up as a new emission
 * on the matching flow.
 */
package app.config

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Holds only a Context; all setting state lives in the DataStore that the context extension
 * provides.
 */
class AppConfigStore(private val context: Context) {
    /**
     * The extension property is read again on every access, but the preferencesDataStore delegate
     * keeps one instance, so every flow and setter here shares one store.
     */
    private val dataStore get() = context.appConfigDataStore

    /**
     * Each flow is cold and starts its own read for each collector. Because catch comes after map,
     * a failure emits the default once and then ends that collection without further updates.
     */
    val preferredCurrency: Flow<String?> = dataStore.data.map { it[PREFERRED_CURRENCY] }.catch { emit(null) }
    val lastAlarmSound: Flow<String?> = dataStore.data.map { it[LAST_ALARM_SOUND] }.catch { emit(null) }
    /**
     * Comparing with true turns a missing key into false.
     */
    val encryption: Flow<Boolean> = dataStore.data.map { it[ENCRYPTION_ON] == true }.catch { emit(false) }
    /**
     * An unset speed reads as 1.0f, the same value emitted on error.
     */
    val playbackSpeed: Flow<Float> = dataStore.data.map { it[PLAYBACK_SPEED] ?: 1.0f }.catch { emit(1.0f) }
    /**
     * A missing repeat mode falls back to the string OFF.
     */
    val repeatMode: Flow<String> = dataStore.data.map { it[PLAYBACK_REPEAT_MODE] ?: "OFF" }.catch { emit("OFF") }
    val favouriteEducation: Flow<Boolean> = dataStore.data.map { it[FAVOURITE_SEEN] == true }.catch { emit(false) }
    /**
     * Reads the ALARM_VIBRATE key under the loop-mode property name; setAlarmLoopMode writes that
     * same key.
     */
    val alarmLoopMode: Flow<Boolean> = dataStore.data.map { it[ALARM_VIBRATE] == true }.catch { emit(false) }
    val bonusCollections: Flow<Boolean> = dataStore.data.map { it[BONUS_COLLECTION_SELECTED] == true }.catch { emit(false) }
    val shuffle: Flow<Boolean> = dataStore.data.map { it[PLAYBACK_SHUFFLE] == true }.catch { emit(false) }

    /**
     * Each setter changes one key inside a transactional DataStore edit and suspends until the
     * write completes. Any exception is logged and not rethrown, so callers cannot tell a failed
     * write from a successful one, and the flow keeps emitting the old value.
     */
    suspend fun setPreferredCurrency(currencyCode: String) {
        try {
            dataStore.edit { it[PREFERRED_CURRENCY] = currencyCode }
        } catch (e: Exception) {
            Log.e("AppConfigDataStore", "Error saving preferred currency", e)
        }
    }

    suspend fun setLastAlarmSound(soundName: String) {
        try {
            dataStore.edit {
                it[LAST_ALARM_SOUND] = soundName
            }
        } catch (e: Exception) {
            Log.e("AppConfigDataStore", "Error setting last selected alarm sound", e)
        }
    }

    suspend fun setEncryption(enabled: Boolean) {
        try {
            dataStore.edit { it[ENCRYPTION_ON] = enabled }
        } catch (e: Exception) {
            Log.e("AppConfigDataStore", "Error saving encryption state", e)
        }
    }

    suspend fun setPlaybackSpeed(speed: Float) {
        try {
            dataStore.edit { it[PLAYBACK_SPEED] = speed }
        } catch (e: Exception) {
            Log.e("AppConfigDataStore", "Error saving playback speed", e)
        }
    }

    suspend fun setRepeatMode(repeatMode: String) {
        try {
            dataStore.edit { it[PLAYBACK_REPEAT_MODE] = repeatMode }
        } catch (e: Exception) {
            Log.e("AppConfigDataStore", "Error saving repeat mode", e)
        }
    }

    suspend fun setShuffle(enabled: Boolean) {
        try {
            dataStore.edit { it[PLAYBACK_SHUFFLE] = enabled }
        } catch (e: Exception) {
            Log.e("AppConfigDataStore", "Error saving shuffle flag", e)
        }
    }

    suspend fun setFavouriteEducation(enabled: Boolean) {
        try {
            dataStore.edit { it[FAVOURITE_SEEN] = enabled }
        } catch (e: Exception) {
            Log.e("AppConfigDataStore", "Error saving favourite education flag", e)
        }
    }

    /**
     * Writes ALARM_VIBRATE, the key that alarmLoopMode reads.
     */
    suspend fun setAlarmLoopMode(enabled: Boolean) {
        try {
            dataStore.edit { prefs -> prefs[ALARM_VIBRATE] = enabled }
        } catch (e: Exception) {
            Log.e("AppConfigDataStore", "Error setting alarm loop mode", e)
        }
    }

    suspend fun setBonusCollections(enabled: Boolean) {
        try {
            dataStore.edit { prefs -> prefs[BONUS_COLLECTION_SELECTED] = enabled }
        } catch (e: Exception) {
            Log.e("AppConfigDataStore", "Error saving bonus collections flag", e)
        }
    }
}

// The store reads and writes the keys that the preference key classes declare, the same ones the
// Set*Action lambdas write.
@Suppress("UNCHECKED_CAST")
private val PREFERRED_CURRENCY = BillingPreferenceKeys.preferredCurrencyKey as Preferences.Key<String>
/**
 * Each cast is unchecked at runtime, so the value type named here must match the type the key was
 * created with.
 */
@Suppress("UNCHECKED_CAST")
private val LAST_ALARM_SOUND = UserPreferenceKeys.userAlarmLastSelectedSoundKey as Preferences.Key<String>
@Suppress("UNCHECKED_CAST")
private val ENCRYPTION_ON = EncryptionPreferenceKeys.encryptionEnabledKey as Preferences.Key<Boolean>
/**
 * PLAYBACK_SPEED is treated as Float, which matches the 1.0f default in playbackSpeed.
 */
@Suppress("UNCHECKED_CAST")
private val PLAYBACK_SPEED = PlaybackPreferenceKeys.playbackSpeedKey as Preferences.Key<Float>
@Suppress("UNCHECKED_CAST")
private val PLAYBACK_REPEAT_MODE = PlaybackPreferenceKeys.playbackRepeatModeKey as Preferences.Key<String>
@Suppress("UNCHECKED_CAST")
private val PLAYBACK_SHUFFLE = PlaybackPreferenceKeys.playbackShuffleEnabledKey as Preferences.Key<Boolean>
@Suppress("UNCHECKED_CAST")
private val FAVOURITE_SEEN = FavouritePreferenceKeys.favouriteHasSeenEducationKey as Preferences.Key<Boolean>
@Suppress("UNCHECKED_CAST")
private val ALARM_VIBRATE = UserPreferenceKeys.userAlarmVibrateKey as Preferences.Key<Boolean>
@Suppress("UNCHECKED_CAST")
private val BONUS_COLLECTION_SELECTED = BonusPreferenceKeys.bonusCollectionsSelectedKey as Preferences.Key<Boolean>
