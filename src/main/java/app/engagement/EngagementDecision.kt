package app.engagement

import app.retention.DisplaySurface
import app.retention.LoyaltyEvent
import app.retention.NudgeCategory
import app.retention.ScheduledNudge

/**
 * The output of a single evaluation cycle.
 */
data class EngagementDecision(
    /** Winning nudge category for this cycle */
    val category: NudgeCategory,
    /** The reminder action to execute */
    val action: LoyaltyEvent,
    /** The display surface this decision targets (always PUSH) */
    val surface: DisplaySurface = DisplaySurface.PUSH,
    /** Scheduling metadata */
    val nudge: ScheduledNudge,
)
