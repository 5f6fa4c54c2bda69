package app.hybrid.render

import app.media.routes.AssetSource

/**
 * One read-only snapshot of the animation diagnostics.
 *
 * @property backend      the [RenderMode] of the active controller.
 * @property budget       the device's power/thermal [BudgetLevel] cadence hint.
 * @property variant      the variant of the budget level last submitted.
 * @property framesSubmitted          total frames the controller accepted.
 * @property framesSkipped            total frames the controller rejected.
 * @property activeMode           the [AssetSource] mode.
 */
data class Snapshot(
    val backend: RenderMode?,
    val budget: BudgetLevel,
    val variant: Int,
    val framesSubmitted: Long,
    val framesSkipped: Long,
    val activeMode: AssetSource?,
    val legacyFrames: Long,
    val hybridFrames: Long,
    val statelessFrames: Long,
)
