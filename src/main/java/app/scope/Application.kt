package app.scope

import app.content.CollectionScope
import app.journey3.JourneyConfig
import app.pipeline.SupplyVerdict

/**
 * Result of applying a collection scope to a journey configuration.
 *
 * @param config the journey configuration; selectedAffirmationIds is set when the scope was applied
 * @param scope the resolved CollectionScope
 * @param verdict supply verdict; null when the scope was not applied
 * @param scopeApplied true if scope was applied; false when no collections are active or the resolved scope is empty
 * @param toppedUpCount number of affirmations added to fill up the scope
 */
data class Application(
    val config: JourneyConfig,
    val scope: CollectionScope,
    val verdict: SupplyVerdict?,
    val scopeApplied: Boolean,
    val toppedUpCount: Int
)
