package app.quickplay

import android.content.Context
import android.content.SharedPreferences

/**
 * The Home screen's and Instant Play's stored choices (last saved journey, soundscape, volumes,
 * loop and sleep-fade defaults). The DI graph hands the same instance out as InstantPlayPreferences.
 */
class HomeJourneyPreferences(val context: Context) {
    @get:JvmName("prefs")
    val prefs: SharedPreferences by lazy {
        context.applicationContext.getSharedPreferences(
            "last_home_saved_journey_prefs",
            Context.MODE_PRIVATE,
        )
    }

    fun getLastJourneyId(): Long? {
        val id = prefs.getLong("last_home_saved_journey_id", 0L)
        // A value of 0 means none, so non-positive stored ids read as null.
        return if (id > 0L) id else null
    }

    /**
     * Null removes the key. Saving 0 or a negative id also reads back as null.
     */
    fun setLastJourneyId(id: Long?) {
        prefs.edit().apply {
            if (id == null) remove("last_home_saved_journey_id")
            else putLong("last_home_saved_journey_id", id)
            apply()
        }
    }

    fun getPrefs(): SharedPreferences = prefs

    fun sharedPreferences(): SharedPreferences = prefs

    /**
     * Remembers the soundscape chosen on Home as the one Instant Play starts with; the favourite's
     * own row is updated by the caller (PersistSoundscapeSelectionAction).
     */
    suspend fun saveSoundscape(soundscapeId: String, favoriteId: Long?) {
        prefs.edit().putString("last_home_track_id", soundscapeId).apply()
    }
}
