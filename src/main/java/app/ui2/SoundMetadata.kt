package app.ui2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

/** One sound's playback history, as the sound history store keeps it. */
data class SoundMetadata(
    val id: String,
    val lastUsedTimestamp: Long?,
    val useCount: Int
)

/** Records one playback of [soundId] at [now]: the last-used time and one more use. */
fun MutablePreferences.recordPlayback(soundId: String, now: Long) {
    val countKey = intPreferencesKey("${soundId}_use_count")
    this[longPreferencesKey("${soundId}_last_used")] = now
    this[countKey] = (this[countKey] ?: 0) + 1
}

/** The history by sound id, read from the "_last_used" and "_use_count" keys. */
fun Preferences.toPlaybackStats(): Map<String, SoundMetadata> =
    asMap().keys
        .mapNotNull { key ->
            when {
                key.name.endsWith("_last_used") -> key.name.removeSuffix("_last_used")
                key.name.endsWith("_use_count") -> key.name.removeSuffix("_use_count")
                else -> null
            }
        }
        .distinct()
        .associateWith { id ->
            SoundMetadata(id, this[longPreferencesKey("${id}_last_used")], this[intPreferencesKey("${id}_use_count")] ?: 0)
        }
