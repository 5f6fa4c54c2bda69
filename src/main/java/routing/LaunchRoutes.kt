/*
 * Reads the route stored for the next launch. The pending flag gates it, and a missing journey id
 * still yields a route, one with a null id that opens the first tab.
 */
package routing

import android.content.Context
import navigation.PendingJourneyRoute

/** The route stored for the next launch (preferences "launch_routes"), consumed once by FocusActivity. */
object LaunchRoutes {
    private const val PREFS = "launch_routes"
    private const val KEY_PENDING = "pending_journey"
    private const val KEY_JOURNEY_ID = "pending_journey_id"

    fun resolvePending(context: Context): PendingJourneyRoute? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (!prefs.getBoolean(KEY_PENDING, false)) return null
        val journeyId = prefs.getString(KEY_JOURNEY_ID, null)
        // Clearing drops both keys. Because apply updates the in-memory preferences at once, a
        // second call in the same process finds no flag.
        prefs.edit().clear().apply()
        return PendingJourneyRoute(journeyId)
    }
}
