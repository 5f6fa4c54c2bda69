package app.pipeline

import app.journey3.AffirmationExposureAggregate
import kotlin.math.max
import kotlin.math.pow

class AffirmationWeights(
    private val userRecordedAffirmationIds: Set<String> = emptySet()
) {

    private val RECENCY_WEIGHT = 0.4f     // how recently heard (40%)
    private val USAGE_WEIGHT = 0.3f       // cross-session conscious exposure (30%)
    private val MODE_RATIO_WEIGHT = 0.15f // conscious/subliminal balance (15%)
    private val STAGE_WEIGHT = 0.15f      // exposure-count boost (15%)
    private val defaultOnboardingIds: Set<String> = emptySet()

    lateinit var weights: Map<String, Float>

    fun computeWeights(
        ids: List<String>,
        aggregates: Map<String, AffirmationExposureAggregate>,
        nowMs: Long,
        mode: String? = null,
        onboardingIds: Set<String>? = null
    ): Map<String, Float> {
        // No ids gives an empty map.
        if (ids.isEmpty()) return mapOf()
        val onboarding = onboardingIds ?: defaultOnboardingIds

        // At least 1, and also 1 when there are no aggregates.
        val maxConscious = max(1, aggregates.values.maxOfOrNull { it.consciousHeardCount } ?: 1)
        return ids.associateWith { id ->
            val agg = aggregates[id]
            // An affirmation with no aggregate gets the full base weight of 1.
            val baseWeight = if (agg == null) {
                1f
            } else {
                // Recency: heard today → 0.05; otherwise 1 - 2^(-days/7), rising toward 1.0
                // as days pass. Never heard → 1.0.
                val RECENCY_HALF_LIFE_DAYS = 7.0
                val DAYS_TO_MS = 86_400_000L
                val recency = agg.lastConsciousHeardAt?.let { ts ->
                    val days = ((nowMs - ts) / DAYS_TO_MS).toInt()
                    if (days <= 0) 0.05f  // heard today → very low
                    else (1.0 - 2.0.pow(-days.toDouble() / RECENCY_HALF_LIFE_DAYS)).toFloat().coerceIn(0f, 1f)
                } ?: 1f // never heard → full weight

                // Usage: affirmations heard fewer times get higher weight.
                // The conscious count decays with a 14-day half-life and is divided by the
                // largest conscious count, floored at 30.
                val USAGE_GLOBAL_FLOOR = 30
                val USAGE_HALFLIFE_DAYS = 14.0
                val heardCount = agg.consciousHeardCount
                val usage = if (heardCount == 0) {
                    1f
                } else {
                    val days = agg.lastConsciousHeardAt?.let { ((nowMs - it) / DAYS_TO_MS).toInt() }
                    if (days != null) {
                        // Example: 3 hearings 14 days ago decay to 1.5.
                        // Divided by 30, that gives a usage of 0.95.
                        val decayed = heardCount * 2.0.pow(-days.toDouble() / USAGE_HALFLIFE_DAYS).toFloat()
                        (1f - decayed / kotlin.math.max(maxConscious, USAGE_GLOBAL_FLOOR)).coerceIn(0f, 1f)
                    } else 1f
                }

                // Mode ratio: boost affirmations lacking the current mode's exposure type.
                val modeFit = if (mode != null) {
                    val hasConscious = agg.consciousHeardCount > 0
                    val hasSubliminal = agg.subliminalHeardCount > 0
                    when {
                        // both-exposed: balanced state
                        hasConscious && hasSubliminal -> 0.5f
                        // exposure-missing: complete miss for current mode
                        (hasConscious && !hasSubliminal && mode == "subliminal") ||
                            (!hasConscious && hasSubliminal && mode == "conscious") -> 1.0f
                        // mode-saturated: previous-mode dominance penalty
                        (hasConscious && mode == "conscious") ||
                            (hasSubliminal && mode == "subliminal") -> 0.3f
                        // otherwise neutral
                        else -> 0.5f
                    }
                } else 0.5f

                // Progressive exposure boost:
                // 0 exp → 1.0 (same as new, highest priority)
                // 1-2 exp → 0.7 (some exposure, moderate boost)
                // 3-9 exp → 0.5 (neutral)
                // 10+ exp → 0.3 (enough times, de-prioritize to make room for newer content)
                val totalExposure = agg.totalExposureCount
                val exposureIntroBoost = if (totalExposure == 0) 1.0f
                    else if (totalExposure < 3) 0.7f
                    else if (totalExposure < 10) 0.5f
                    else 0.3f

                val stageBonus = 0f
                val stage = (exposureIntroBoost + stageBonus).coerceIn(0f, 1f)
                // Example: recency 0.5, usage 0.967, modeFit 0.5 and stage 0.5 give 0.2 + 0.29 +
                // 0.075 + 0.075 = 0.64.
                val raw = RECENCY_WEIGHT * recency + USAGE_WEIGHT * usage +
                    MODE_RATIO_WEIGHT * modeFit + STAGE_WEIGHT * stage
                // The result stays within 0.15 to 1.
                raw.coerceIn(STAGE_WEIGHT, 1f)
            }

            // User-recorded affirmations get a floor that falls as the count grows (0.7 → 0.25);
            // onboarding affirmations get a floor of 0.5.
            if (id in userRecordedAffirmationIds) {
                // Without an aggregate the count is 0, so the floor is 0.7.
                val count = agg?.totalSessionCount ?: 0
                max(baseWeight, if (count >= 15) 0.25f else if (count >= 8) 0.4f else if (count >= 4) 0.55f else 0.7f)
            } else if (id in onboarding) max(baseWeight, 0.5f) else baseWeight
        }
    }
}
