/*
 * Stores one Instant Play blend snapshot in private preferences and reads it back as a Snapshot.
 * The snapshot holds the blend's path, its duration, its favourite id and the time it was saved.
 * save overwrites all four keys, and clear removes them. Both commit with apply, so the writes
 * finish asynchronously.
 */
package app.quickplay

import android.content.Context

class InstantPlayStore(private val context: Context) {
    private val prefs by lazy {
        context.applicationContext.getSharedPreferences(
            "instant_play_prefs",
            Context.MODE_PRIVATE,
        )
    }

    fun load(): Snapshot? {
        val path = prefs.getString("instant_play_blend_path", null) ?: return null
        val durationMs = prefs.getLong("instant_play_blend_duration_ms", 0L)
        // A missing or non-positive duration makes the whole snapshot unusable, for example the 0
        // default after clear.
        if (durationMs <= 0L) return null

        // Zero or negative ids, including the 0 default when the key is absent, become null.
        val favoriteId = prefs.getLong("instant_play_favorite_id", 0L).takeIf { it > 0L }
        val savedAt = prefs.getLong("instant_play_saved_at", 0L)

        return Snapshot(
            path = path,
            durationMs = durationMs,
            favoriteId = favoriteId,
            savedAt = savedAt,
        )
    }

    fun save(durationMs: Long, favoriteId: Long, path: String) {
        prefs.edit()
            .putString("instant_play_blend_path", path)
            .putLong("instant_play_blend_duration_ms", durationMs)
            .putLong("instant_play_favorite_id", favoriteId)
            .putLong("instant_play_saved_at", System.currentTimeMillis())
            .apply()
    }

    fun clear() {
        prefs.edit()
            .remove("instant_play_blend_path")
            .remove("instant_play_blend_duration_ms")
            .remove("instant_play_favorite_id")
            .remove("instant_play_saved_at")
            .apply()
    }
}
