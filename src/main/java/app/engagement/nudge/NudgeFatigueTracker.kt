/*
 * Resets a stored per-day nudge count when the calendar day changes, keeping the day key and the
 * count together in a private preferences file.
 */
package app.engagement.nudge

import android.content.Context
import android.content.SharedPreferences
import app.engagement.EngagementInAppGate
import java.util.Calendar

class NudgeFatigueTracker(
    context: Context,
    val engagementInAppGate: EngagementInAppGate
) {
    val prefs: SharedPreferences = context
        .getSharedPreferences("recording_nudge_fatigue_prefs", Context.MODE_PRIVATE)

    fun resetDailyCountIfNewDay(now: Long) {
        val calendar = Calendar.getInstance().apply { timeInMillis = now }
        // The key is the year plus the day of year in the default time zone, so 1 February 2024
        // gives "2024-32". With no key stored yet, the default never matches a built key, so the
        // count is reset.
        val todayKey = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.DAY_OF_YEAR)}"
        val stored = prefs.getString(KEY_TODAY, "").orEmpty()
        if (stored != todayKey) {
            prefs.edit()
                .putString(KEY_TODAY, todayKey)
                .putInt(KEY_COUNT, 0)
                .apply()
        }
    }

    private companion object {
        const val KEY_TODAY = "today_key"
        const val KEY_COUNT = "nudges_today"
    }
}
