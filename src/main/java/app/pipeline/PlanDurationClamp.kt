/*
 * Drops every subliminal, dancing-nine, gap-fill and echo placement that starts at or after the
 * plan's total duration. It logs the dropped count and returns a copy only when something was
 * removed.
 */
package app.pipeline

import app.journey3.JourneyPlan

object PlanDurationClamp {
    fun clampToDuration(plan: JourneyPlan): JourneyPlan {
        val duration = plan.totalDurationMs
        // A zero or negative duration skips clamping rather than dropping every placement.
        if (duration <= 0) return plan
        // Only the start is tested, so with duration 60000 a placement from 59000 to 62000 is kept
        // and runs past the end.
        val fitsSubliminal = plan.subliminalPlacements.filter { it.startMs < duration }
        val fitsDancing    = plan.dancingNinePlacements.filter { it.startMs < duration }
        val fitsGap        = plan.gapFillPlacements.filter { it.startMs < duration }
        val fitsEcho       = plan.echoPlacements.filter { it.startMs < duration }
        val dropped = plan.subliminalPlacements.size - fitsSubliminal.size +
            plan.dancingNinePlacements.size - fitsDancing.size +
            plan.gapFillPlacements.size - fitsGap.size +
            plan.echoPlacements.size - fitsEcho.size
        // When nothing is dropped the original instance comes back, with no log line.
        if (dropped == 0) return plan
        println("[JourneyPlanDurationClamp] dropped $dropped placement(s) at/after ${duration}ms")
        return plan.copy(
            subliminalPlacements  = fitsSubliminal,
            dancingNinePlacements = fitsDancing,
            gapFillPlacements     = fitsGap,
            echoPlacements        = fitsEcho
        )
    }
}
