package app.scope

import app.billing.SubscriptionTier
import app.content.CollectionScope
import app.content.CollectionScopeLoader
import app.content.ScopeHolder
import app.journey3.JourneyConfig
import app.pipeline.SelectionResult
import app.pipeline.SupplyDegradation
import app.pipeline.SupplyVerdict
import app.pipeline.ThresholdTable
import common.api.RandomFactory
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Applies collection scoping to a [JourneyConfig].
 *
 * 1. Reads the active collection IDs from the session scope.
 *    Empty list → return config unchanged, scopeApplied = false.
 * 2. Resolves the scope through the resolver. No affirmation IDs in the scope →
 *    return config unchanged, scopeApplied = false.
 * 3. If the scope holds fewer affirmations than the duration needs, tops it up with
 *    tier-eligible affirmations, shuffled with a seeded random.
 * 4. Returns new JourneyConfig with selectedAffirmationIds = scope IDs + top-up,
 *    together with a [SupplyVerdict].
 */
class ScopeApplier(
    private val sessionScope: ScopeHolder,
    private val resolver: CollectionScopeLoader
) {

    /**
     * Holds the most recent Application; every return path of applyScope writes it before
     * returning.
     */
    private val _state = MutableStateFlow<Application?>(null)

    suspend fun applyScope(config: JourneyConfig): Application {
        @Suppress("UNCHECKED_CAST")
        val activeIds = sessionScope.scope.value as List<String>
        if (activeIds.isEmpty()) {
            val emptyScope = CollectionScope()
            val result = Application(config, emptyScope, null, false, 0)
            _state.value = result
            return result
        }

        val scope = resolver.resolveScope(activeIds)
        if (scope.affirmationIds.isEmpty()) {
            val result = Application(config, scope, null, false, 0)
            _state.value = result
            return result
        }

        val bundleRepo = resolver.bundleRepository
        // If the tier lookup fails, the user is treated as FREE, so the top-up never draws on
        // higher-tier content.
        val userTier = try {
            resolver.premiumManager.currentTier()
        } catch (_: Exception) {
            SubscriptionTier.FREE
        }
        // If loading eligible IDs fails, the set is empty, so no top-up happens and the result is
        // flagged short.
        val tierEligibleIds = try {
            bundleRepo.getActiveAffirmationIds(userTier, resolver.bundlePreferences)
        } catch (_: Exception) {
            emptySet()
        }

        val targetMax = ThresholdTable.lookupValue(config.durationMs)

        // A scope already at or above the target is used as is: no additions, and not marked
        // short.
        val selected = if (scope.affirmationIds.isEmpty() || scope.affirmationIds.size >= targetMax) {
            SelectionResult(scope.affirmationIds, 0, targetMax, false)
        } else {
            // IDs already in the scope are removed, so the top-up never adds duplicates.
            val remainingIds = tierEligibleIds - scope.affirmationIds
            if (remainingIds.isEmpty()) {
                SelectionResult(scope.affirmationIds, 0, targetMax, true)
            } else {
                // Always positive here, because the scope size is below targetMax.
                val addCount = targetMax - scope.affirmationIds.size
                // Without a configured seed, derive a stable one from the sorted scope IDs
                val startValue = config.randomSeed.let { s ->
                    if (s != null) s
                    else {
                        // Sorting makes the seed independent of scope order; Long overflow wraps.
                        // Example: two IDs whose hash codes are 1 and 2 in sorted order give
                        // 17*31+1=528, then 528*31+2=16370.
                        var h = 17L
                        for (id in scope.affirmationIds.sorted()) {
                            h = h * 31L + id.hashCode()
                        }
                        h
                    }
                }
                // Donors are sorted before the shuffle, so the same seed always yields the same
                // top-up whatever the set's iteration order.
                val donors = remainingIds.sorted()
                val rng = RandomFactory.create(startValue)
                val toppedUp = donors.shuffled(rng).take(addCount)
                val finalIds = (scope.affirmationIds + toppedUp)
                // Still short when there were fewer donors than addCount.
                SelectionResult(finalIds, toppedUp.size, targetMax, finalIds.size < targetMax)
            }
        }

        val adjustedConfig = config.copy(accessibleAffirmationIds = selected.ids)

        val verdict = run {
            val targetDuration = config.durationMs
            val target = ThresholdTable.lookupValue(targetDuration)
            // The verdict is based on scope.corpusSize, not on the topped-up list, so a top-up
            // never turns it into a pass.
            val available = scope.corpusSize
            val pass = available >= target
            val degradation = when {
                pass -> SupplyDegradation.NONE
                selected.addedCount > 0 -> SupplyDegradation.BACKFILL_TAIL
                else -> SupplyDegradation.THIN_TAIL
            }
            // Example: 30 available against a target of 40 gives 0.75. A target of 0 gives 1.
            val floorRatio = if (target > 0) (available.toFloat() / target).coerceIn(0f, 1f) else 1f
            // Longest threshold step the available affirmations still satisfy
            val liftableIndex = ThresholdTable.thresholdSteps.lastOrNull { len -> available >= ThresholdTable.lookupValue(len) }
            SupplyVerdict(
                requestedMs = targetDuration,
                corpusSize = available,
                requiredN = target,
                degradation = degradation,
                supplyRatio = floorRatio,
                longestFullySupportedMs = liftableIndex
            )
        }

        val result = Application(adjustedConfig, scope, verdict, true, selected.addedCount)
        _state.value = result
        return result
    }
}
