/*
 * Analytics event recording_milestone_achieved carrying a milestone name, XP awarded and the total
 * recordings count.
 */
package app.telemetry

import analytics.events.AnalyticsEvent

data class RecordingMilestoneAchieved(
    val milestoneName: String,
    val xpAwarded: Int,
    val totalRecordings: Int
) : AnalyticsEvent("recording_milestone_achieved")
