package app.quickplay

import android.content.Context

internal class HomeJourneyPreferences(private val context: Context) {
    private val prefs by lazy {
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
}
