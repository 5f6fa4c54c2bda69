/*
 * Adjusts and rebuilds journey configs without holding any mutable state, so both methods are
 * plain functions of their inputs. limitToMemory touches only FREE-tier configs: it caps the
 * duration at the tier budget and swaps a non-LIGHT config for a TIDE preset from PlanAssembler,
 * with the caller's own settings laid back on top. fromSnapshot parses the stored ratio string and
 * journey type name, falling back to defaults when either cannot be read. It then maps the feature
 * toggle entries onto JourneyFlowConfig and JourneyConfig.
 */
package app.scope

import app.billing.AccessTier
import app.journey3.NeuroacousticArchetype
import app.journey3.JourneyConfig
import app.journey3.JourneyConfigSnapshot
import app.journey3.JourneyFlowConfig
import app.journey3.JourneyType
import app.pipeline.ArchetypePreset
import app.pipeline.PlanAssembler

/**
 * Builds and adjusts [JourneyConfig]s: limits Free-tier configs to the tier's
 * memory budget and rebuilds a config from a [JourneyConfigSnapshot].
 *
 * @see JourneyConfigSnapshot — the input snapshot
 * @see JourneyConfig — the output used by the pipeline
 */
object ConfigFactory {

    /**
     * Fallback mix ratios, in the order coherent mix, exact match, harmony pair, as consumed when
     * building JourneyFlowConfig.
     */
    private val defaultRatios = Triple(0.65f, 0.23f, 0.12f)

    fun limitToMemory(config: JourneyConfig, tier: AccessTier): JourneyConfig {
        // Every non-FREE tier gets the same instance back untouched.
        if (tier != AccessTier.FREE) return config
        // The budget is at least one minute: a tier limit of 30_000 ms still yields 60_000.
        val budget = tier.maxDurationMs.toInt().coerceAtLeast(60_000)

        // Configs whose archetype is not LIGHT are rebuilt from the TIDE preset.
        val needsTidePreset = config.neuroacousticArchetype != NeuroacousticArchetype.LIGHT

        // The smaller of budget and requested duration, e.g. budget 600_000 and config 900_000
        // give 600_000.
        val candidate = minOf(budget, config.durationMs)
        // Nothing to change? No preset to apply? Return unchanged.
        if (candidate == config.durationMs && !needsTidePreset) return config

        // Whole minutes rounded down with a floor of 3, so 150_000 ms gives 2, raised to 3; this
        // only feeds the preset, since durationMs is later set to candidate.
        val shortenedDurationMin = (candidate / 60_000).coerceAtLeast(3)
        val theme = config.theme
        val sourceConfig = if (needsTidePreset) {
            // The preset receives at most one theme, and none when the config has no theme.
            val selectedIds = theme?.let { listOf(it) } ?: emptyList()
            PlanAssembler.createPlanConfig(
                ArchetypePreset.TIDE,
                durationMinutes = shortenedDurationMin,
                themes = selectedIds
            )
        } else config
        // Values from the incoming config win. Theme, categories and weights fall back to the
        // preset only when the config has none. Pitch modulation is always off when the
        // TIDE preset is used.
        return sourceConfig.copy(
            durationMs = candidate,
            theme = theme ?: sourceConfig.theme,
            preferredCategories = config.preferredCategories ?: sourceConfig.preferredCategories,
            randomSeed = config.randomSeed,
            categoryWeights = config.categoryWeights.ifEmpty { sourceConfig.categoryWeights },
            accessibleAffirmationIds = config.accessibleAffirmationIds,
            blockedAffirmationIds = config.blockedAffirmationIds,
            voicePitchModulationEnabled = if (needsTidePreset) false else config.voicePitchModulationEnabled,
            supportVoices = config.supportVoices,
        )
    }

    fun fromSnapshot(snapshot: JourneyConfigSnapshot): JourneyConfig {
        // "0.5/0.3/0.2" yields (0.5, 0.3, 0.2); parts beyond the third are ignored, and the values
        // are not checked to sum to one.
        val ratios = try {
            val parts = snapshot.flowConfigRatios.split("/")
            // Fewer than three parts, including an empty string, falls back to the defaults, as
            // does a part that toFloat rejects.
            if (parts.size >= 3) {
                Triple(
                    parts[0].toFloat(),
                    parts[1].toFloat(),
                    parts[2].toFloat(),
                )
            } else defaultRatios
        } catch (e: Exception) { defaultRatios }

        // An unknown or misspelled name makes valueOf throw, and EXTERNAL_DYNAMIC is used instead.
        val journeyType = try {
            JourneyType.valueOf(snapshot.journeyType)
        } catch (e: Exception) { JourneyType.EXTERNAL_DYNAMIC }

        val m = snapshot.featureToggles

        // A key that is missing or maps to null takes the default after the elvis operator.
        val motionPatternsEnabled        = m["motionPattern"] as Boolean? ?: true
        val circuitAwareSpatial          = m["circuitAwareSpatial"] as Boolean? ?: true
        val murmurationEnabled           = m["murmuration"] as Boolean? ?: true
        val patternCycleEnabled          = m["patternCycle"] as Boolean? ?: true
        // These four toggles default to off, while all the others default to on.
        val prominenceOscillationEnabled = m["prominenceOscillation"] as Boolean? ?: false
        val reversalEnabled              = m["crrfPatternReversal"] as Boolean? ?: false
        val whisperProcessing            = m["whisperProcessing"] as Boolean? ?: false
        val thematicMatchingEnabled      = m["thematicMatching"] as Boolean? ?: false
        val gapFillingEnabled            = m["gapFilling"] as Boolean? ?: true
        val carryingWaveEnabled          = m["carryingWave"] as Boolean? ?: true
        val instantStartEnabled          = m["instantStart"] as Boolean? ?: true
        val progressiveAssemblyEnabled   = m["progressiveAssembly"] as Boolean? ?: true

        val flowConfig = JourneyFlowConfig(
            journeyType              = journeyType,
            coherentMixRatio        = ratios.first,
            exactMatchRatio         = ratios.second,
            harmonyPairRatio        = ratios.third
        )

        // Fields not passed here keep JourneyConfig's constructor defaults, so seed and
        // affirmation ID lists are not restored from the snapshot.
        return JourneyConfig(
            durationMs                    = snapshot.durationMs,
            theme                         = snapshot.theme,
            murmurationEnabled            = murmurationEnabled,
            vbmEnabled                    = snapshot.vbmEnabled,
            motionPatternEnabled          = motionPatternsEnabled,
            circuitAwareSpatial           = circuitAwareSpatial,
            dancingNineEnabled            = snapshot.dancingNineEnabled,
            carryingWaveEnabled           = carryingWaveEnabled,
            gapFillingEnabled             = gapFillingEnabled,
            subliminalTierCount           = snapshot.subliminalTierCount,
            prominenceOscillation         = prominenceOscillationEnabled,
            crrfPatternReversal           = reversalEnabled,
            patternCycleEnabled           = patternCycleEnabled,
            whisperProcessing             = whisperProcessing,
            thematicMatching              = thematicMatchingEnabled,
            instantStartEnabled           = instantStartEnabled,
            progressiveAssemblyEnabled    = progressiveAssemblyEnabled,
            flowConfig                    = flowConfig
        )
    }
}
