package app.quickplay

import android.content.Context
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity

/**
 * Which soundscape a saved journey plays with in Instant Play: the one chosen for that favourite,
 * else the one last chosen on Home; "none" (a cleared selection) means no soundscape.
 */
class TrackIdResolver(
    val context: Context,
    private val preferences: HomeJourneyPreferences,
) {
    fun resolveTrackId(entity: FavoriteJourneyEntity): String? {
        val trackId = entity.soundscapeTrackId ?: preferences.prefs.getString("last_home_track_id", null)
        return trackId?.takeUnless { it.isBlank() || it == "none" }
    }

    /** The same resolution under the name the Jump-back-in loader uses. */
    fun resolve(entity: FavoriteJourneyEntity): String? = resolveTrackId(entity)
}
