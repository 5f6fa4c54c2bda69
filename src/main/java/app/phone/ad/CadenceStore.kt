/*
 * Saves a CadenceState to a private SharedPreferences file and reads it back, one key per field. A
 * missing key loads as zero or an empty list.
 */
package app.phone.ad

import android.content.Context

class CadenceStore(context: Context) {
    private val prefs = context.getSharedPreferences("phone_ad_cadence", Context.MODE_PRIVATE)

    /**
     * An absent or empty string splits into one blank element, and the filter drops it.
     */
    fun loadState(): CadenceState = CadenceState(
        snoozedUntilMs = prefs.getLong("snoozed_until_ms", 0L),
        dismissCount = prefs.getInt("dismiss_count", 0),
        // Day keys are stored as one comma-separated string.
        shownDayKeys = prefs.getString("shown_days", null)
            .orEmpty()
            .split(',')
            .filter { it.isNotEmpty() }
    )

    fun saveState(state: CadenceState) {
        // All three fields go in one edit, and apply writes them to disk asynchronously.
        prefs.edit()
            .putLong("snoozed_until_ms", state.snoozedUntilMs)
            .putInt("dismiss_count", state.dismissCount)
            .putString("shown_days", state.shownDayKeys.joinToString(","))
            .apply()
    }
}
