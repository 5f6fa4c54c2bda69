/*
 * Pairs a scheduled nudge with flags that are used when choosing which nudge to deliver.
 */
package app.engagement

import app.retention.DisplaySurface
import app.retention.ScheduledNudge

public data class EngagementCandidate(
    val nudge: ScheduledNudge,
    val givesFreeDays: Boolean = false,
    val surfaceHint: DisplaySurface? = null
)
