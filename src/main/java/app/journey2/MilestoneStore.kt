/*
 * Returns the earliest education milestone whose journey threshold is met and that has no
 * "dismissed_<name>" flag stored in a private preferences file.
 */
package app.journey2

import android.content.Context
import android.content.SharedPreferences

class MilestoneStore(context: Context) {
    val prefs: SharedPreferences = context
        .getSharedPreferences("education_milestones", Context.MODE_PRIVATE)

    /** The first milestone, in declaration order, that is due and has not been dismissed. */
    fun nextMilestone(journeys: Int, voice: Boolean): NavigationResult? {
        for (m in NavigationResult.entries) {
            if (prefs.getBoolean("dismissed_${m.name}", false)) continue
            // This `when` has no else branch and covers every entry, so a new enum entry needs its
            // own case here.
            val due = when (m) {
                // Entry order breaks ties. With 10 journeys and voice off, this case matches
                // before THIRD_JOURNEY.
                NavigationResult.FIRST_JOURNEY_COMPLETED -> journeys >= 3 && !voice
                NavigationResult.VOICE_IN_JOURNEY -> journeys >= 6 && voice
                NavigationResult.THIRD_JOURNEY -> journeys >= 8
                NavigationResult.FIFTH_JOURNEY -> journeys >= 15
            }
            if (due) return m
        }
        return null
    }

}
