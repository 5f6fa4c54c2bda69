/*
 * Builds the list of notification sounds from raw resources named notif_*, marks each one enabled
 * when its id is in the stored reminder settings, and picks sounds for playback. Random picks read
 * per-sound playback stats from soundHistoryStore, weight sounds played recently lower, avoid
 * repeating the id returned by loadSettings, and record each pick back into the same store. The
 * bundled list is found by reflection once and then served from a cache.
 */
package app.ui2

import android.content.Context
import androidx.core.net.toUri
import androidx.datastore.preferences.core.edit
import app.archive.TestingConfigInitializer
import com.dalsatro.app.R
import app.history.soundHistoryStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Repository for discovering and managing notification sounds.
 */
class SoundRepository(private val context: Context) {

    private val settings = ReminderRepository(context)
    private val dataStore = TestingConfigInitializer(context)

    suspend fun loadSoundItems(): List<NotificationSound> {
        val s = settings.readSettingsOnce()
        val bundled = getBundledSounds().map { sound ->
            sound.copy(enabled = sound.id in s.enabledSoundIds)
        }
        // Device sounds disabled
        return bundled + emptyList()
    }

    /**
     * Filled on the first getBundledSounds call and kept for the life of this repository instance,
     * so the reflective scan runs at most once per instance.
     */
    private var bundledCache: List<NotificationSound>? = null

    private fun getBundledSounds(): List<NotificationSound> = bundledCache ?: run {
        // Reads the static fields of the generated R.raw class; getInt(null) returns each field's
        // resource id because the fields are static.
        val result = R.raw::class.java.fields
            .filter { field -> field.name.startsWith("notif_") }
            .map { field ->
                val resId = field.getInt(null)
                // Builds the display name from the field name, so notif_soft_bell becomes "Soft
                // Bell".
                val displayName = field.name
                    .removePrefix("notif_")
                    .replace('_', ' ')
                    .split(" ")
                    .joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }

                NotificationSound(
                    id = "bundled_${field.name}",
                    displayName = displayName,
                    uri = "android.resource://${context.packageName}/raw/${field.name}".toUri(),
                    enabled = false,
                    source = SoundSource.BUNDLED,
                    resourceId = resId
                )
            }
            .sortedBy { it.displayName }
        bundledCache = result
        result
    }

    fun getDefaultSound(): NotificationSound? {
        // Ids are "bundled_" plus the field name, so this matches a raw resource named
        // notif_dalsatro and returns null when there is none.
        return getBundledSounds().firstOrNull { it.id == "bundled_notif_dalsatro" }
    }

    suspend fun getEnabledSounds(): List<NotificationSound> =
        loadSoundItems().filter { it.enabled }

    /** The first enabled sound in display order, or null when none is enabled. */
    suspend fun getFirstEnabledSound(): NotificationSound? = getEnabledSounds().firstOrNull()

    /**
     * A single enabled sound skips weighting but is still recorded in the playback history, just
     * as the weighted path does.
     */
    suspend fun pickRandomSound(): NotificationSound? {
        val enabled = getEnabledSounds()
        if (enabled.isEmpty()) return null
        if (enabled.size == 1) {
            val sound = enabled.first()
            val now = System.currentTimeMillis()
            context.soundHistoryStore.edit { prefs ->
                prefs.recordPlayback(sound.id, now)
            }
            return sound
        }
        return pickWeightedSound(enabled)
    }

    suspend fun pickWeightedSound(sounds: List<NotificationSound>): NotificationSound? {
        if (sounds.isEmpty()) return null

        val historyData = context.soundHistoryStore.data
            .map { prefs -> prefs.toPlaybackStats() }
            .first()
        // The value returned by loadSettings is compared with sound ids as the last played sound;
        // when it is null, the repeat check is skipped.
        val lastPlayedSoundId = dataStore.loadSettings()
        val soundsWithStats = sounds.map { sound ->
            val stats = historyData[sound.id]
            RandomizableItem(
                useCount = stats?.useCount ?: 0,
                lastUsedTimestamp = stats?.lastUsedTimestamp,
                id = sound.id,
                content = sound.uri.toString(),
                enabled = sound.enabled
            )
        }

        // Weight is 1.0 times a recency factor: disabled sounds get 0, never-played sounds count
        // as Long.MAX_VALUE ago and get 1.0, and a sound played 3 hours ago falls in the
        // under-6-hours band and gets 0.5.
        fun calculateSoundWeight(item: RandomizableItem): Float {
            val baseWeight = 1.0f
            val recencyPenalty = if (!item.enabled) {
                0.0f
            } else {
                val now = System.currentTimeMillis()
                val recency = item.lastUsedTimestamp?.let { now - it } ?: Long.MAX_VALUE
                when {
                    recency < 1 * 60 * 60 * 1000L -> 0.2f
                    recency < 6 * 60 * 60 * 1000L -> 0.5f
                    recency < 24 * 60 * 60 * 1000L -> 0.8f
                    else -> 1.0f
                }
            }
            return baseWeight * recencyPenalty
        }

        val weightedSounds = soundsWithStats.map { sound ->
            sound to calculateSoundWeight(sound)
        }
        require(weightedSounds.isNotEmpty()) { "Cannot pick from empty list" }

        val selected = if (weightedSounds.size == 1) {
            weightedSounds.first().first
        } else {
            var picked = pickWeightedRandom(weightedSounds)

            // Ensure different sound than last played
            if (lastPlayedSoundId != null && picked.id == lastPlayedSoundId) {
                val alternatives = weightedSounds.filter { it.first.id != lastPlayedSoundId }
                if (alternatives.isNotEmpty()) {
                    picked = pickWeightedRandom(alternatives)
                }
            }
            picked
        }

        // The pick is stamped with the current time so that the next call's recency weights see
        // it.
        val now = System.currentTimeMillis()
        context.soundHistoryStore.edit { prefs ->
            prefs.recordPlayback(selected.id, now)
        }

        // Maps the chosen item back to its NotificationSound by id, because RandomizableItem only
        // carries the uri as a string.
        return sounds.find { it.id == selected.id }
    }
}
