package app.pipeline

import affirmation.ContentRepository
import app.affirmation.sync.RoomAffirmationRepository
import app.journey3.BlendMode2
import app.journey3.ConsciousNugget
import app.journey3.DeviceTier
import app.journey3.JourneyConfig
import app.journey3.JourneyFlowConfig
import app.journey3.JourneyPlan
import app.journey3.SpatialMode
import app.journey3.UserProfile
import app.journey3.VoiceRatioConfig
import app.retention.support.ChallengeSupport
import circuit.CircuitClassifier
import kotlin.math.abs

class PlanAssembler {

    companion object {
        /**
         * Builds the ledger line for a completed session with its mix-cycle telemetry.
         */
        fun logSessionComplete(
            durationMs: Long, underruns: Int, stretchedCycles: Int, totalStretchMs: Long,
            mixLoopAvgMs: Float, mixLoopMaxMs: Float, autoBoostActivations: Int,
            peakStarvationStreak: Int
        ) = logLedgerEvent(
            "PLAY", "session_complete", mapOf(
                "durationMs" to durationMs, "underruns" to underruns,
                "stretchedCycles" to stretchedCycles, "totalStretchMs" to totalStretchMs,
                "mixLoopAvgMs" to "%.1f".format(mixLoopAvgMs),
                "mixLoopMaxMs" to "%.1f".format(mixLoopMaxMs),
                "autoBoostActivations" to autoBoostActivations,
                "peakStarvationStreak" to peakStarvationStreak
            )
        )

        /** Minimum allocation: 4× the requested count, with a floor of 12. */
        fun scaledMinLength(requestedValueCount: Int): Int =
            maxOf(12, requestedValueCount * 4)

        fun logBuildSummary(
            totalBuildMs: Long, totalCycles: Int, cacheHits: Int, cacheMisses: Int,
            totalRenderMs: Long, starvationCount: Int, path: String,
            extra: Map<String, Any?>?
        ): String {
            // Integer percent, truncated: 2 hits and 1 miss give 66. It is 0 when there were no
            // lookups.
            val hitRate = if (cacheHits + cacheMisses > 0)
                (cacheHits * 100) / (cacheHits + cacheMisses) else 0
            // Render time is averaged over misses only, and is 0 when nothing was rendered.
            val avgRenderMs = if (cacheMisses > 0) totalRenderMs / cacheMisses else 0L

            val data = mutableMapOf<String, Any?>(
                "totalBuildMs" to totalBuildMs,
                "totalCycles" to totalCycles,
                "cacheHits" to cacheHits,
                "cacheMisses" to cacheMisses,
                "hitRate" to "$hitRate%",
                "totalRenderMs" to totalRenderMs,
                "starvationCount" to starvationCount,
                "path" to path,
                "avgRenderMs" to avgRenderMs
            )
            // Extra entries overwrite base keys of the same name.
            if (extra != null && extra.isNotEmpty()) {
                data.putAll(extra)
            }
            return logLedgerEvent("PERF", "build_summary", data)
        }

        @Volatile
        var buildTag: String = "none"

        @Volatile
        var startTimeMs: Long = 0L

        val instance = PlanAssembler()
        val altInstance = PlanAssembler()
        val defaultSettings = PipelineTracer()

        fun createTrackConfig(
            durationMs: Int,
            voiceRatioConfig: VoiceRatioConfig?,
            themes: List<String>,
            deviceTier: DeviceTier
        ): JourneyConfig = JourneyConfig(
            durationMs = durationMs,
            primaryTheme = themes.firstOrNull(),
            customAffirmations = if (themes.isEmpty()) null else themes,
            enableSpatialDepth = deviceTier != DeviceTier.LOW,
            autoVolumeSwitch = true,
            enableVoiceAffinity = true,
            enableIntelligentPrePause = true,
            vbmEnabled = true,
            deviceTier = deviceTier,
            audioOnly = true,
            durationMinutes = durationMs / 60_000,
            voiceRatioConfig = voiceRatioConfig,
        )

        /** Rounds a position down to the start of its 27 s cycle. */
        fun cycleStartFor(positionMs: Int): Int = positionMs / 27_000 * 27_000

        /** Formats one ledger line; the data map is rendered as a flat JSON-like object. */
        fun logLedgerEvent(stage: String, event: String, data: Map<String, Any?>): String {
            // Until startTimeMs is set, T+ shows epoch milliseconds rather than elapsed build
            // time.
            val elapsedMs = System.currentTimeMillis() - startTimeMs
            val threadName = Thread.currentThread().name
            val json = if (data.isEmpty()) {
                "{}"
            } else {
                val builder = StringBuilder("{")
                var first = true
                // Keys keep the map's iteration order. Numbers and Booleans go in bare, and every
                // other non-null value is quoted via its string form.
                for ((key, value) in data) {
                    if (!first) {
                        builder.append(",")
                    }
                    builder.append("\"$key\":")
                    when (value) {
                        null -> builder.append("null")
                        is String -> builder.append("\"$value\"")
                        is Number -> builder.append(value)
                        is Boolean -> builder.append(value)
                        else -> builder.append("\"$value\"")
                    }
                    first = false
                }
                builder.append("}").toString()
            }
            return "[BUILD_LEDGER] $buildTag | T+$elapsedMs | $threadName | $stage | $event | $json"
        }

        fun logPlanAssemblyStart() {
            logLedgerEvent("INIT", "plan_assembly_start", emptyMap())
        }

        fun logCycleBoundary(
            startMs: Int,
            durationMs: Int,
            cycleStart: Int,
            reason: String
        ) = println(
            "[CYCLE_BOUNDARY] skip=$reason startMs=$startMs durationMs=$durationMs cycleStart=$cycleStart cycleEnd=${cycleStart + 27_000}"
        )

        /**
         * Builds the journey config for a preset, then layers the preset's
         * cascade profile on top of it.
         */
        fun createPlanConfig(
            preset: ArchetypePreset,
            durationMinutes: Int,
            voiceRatioConfig: VoiceRatioConfig? = null,
            themes: List<String> = emptyList(),
            deviceTier: DeviceTier = DeviceTier.HIGH,
            sessionIndex: Int = 0,
            userIdSeed: String = ""
        ): JourneyConfig {
            // Int math: 35_791 minutes is the largest value that fits.
            val durationMs = 60_000 * durationMinutes
            val ratio = voiceRatioConfig ?: VoiceRatioConfig.DEFAULT
            // A disabled ratio is swapped for FALLBACK in branches 0 and 1.
            val effectiveRatio = if (ratio.isDisabled()) VoiceRatioConfig.FALLBACK else ratio

            // Presets are matched by declaration order.
            val config = when (preset.ordinal) {
                0 -> {
                    val style = deriveStyle(sessionIndex, userIdSeed)
                    val base = createTrackConfig(durationMs, effectiveRatio, themes, deviceTier)
                    val sfRatio = style.sfFocusRatio
                    // With sf 0.38 this is 0.39, and with sf 0.25 it is 0.52. The 0.3 floor holds
                    // when sf is high.
                    val pmRatio = (1f - sfRatio - 0.23f).coerceAtLeast(0.3f)
                    val flow = JourneyFlowConfig(
                        pmOnlyRatio = pmRatio, pfFocusRatio = 0.23f, sfFocusRatio = sfRatio
                    )
                    base.copy(
                        crrfCycleEnabled = true,
                        enableDisplacementReduction = true,
                        trainCarryingWaveEnabled = true,
                        carryingWaveEnabled = true,
                        dancingNine9dEnabled = true,
                        echoEnabled = true,
                        echoDepth = EchoDepth.RICH,
                        subliminalTierCount = style.subliminalTierCount,
                        bandHarmonyEnabled = true,
                        intentionalVocalRiseEnabled = true,
                        blendMode = style.blendMode,
                        prominenceOscillation = true,
                        forkThenTransFork3Ratios = true,
                        cyclesPerPair = 4,
                        hintInsertDuringPauses = true,
                        useSoftVeilTransitions = true,
                        vbmFrameworkIntegration = true,
                        surfacingVibration = true,
                        standbyYields = true,
                        triadSize = 5,
                        triadRotationEnabled = true,
                        harmonicLayerCount = 4,
                        flowConfig = flow,
                        resonanceBufferEnabled = true,
                        reverbSend = 0.35f,
                        enableCompositionalNuggets = true,
                        enableWeighting = true,
                        contentWeighting = true,
                        recordReflections = true,
                        resonanceTimingEnabled = true,
                        vbmOutcomeTracking = true,
                        concurrentVoiceLimit = 8,
                    )
                }

                1 -> createTrackConfig(durationMs, effectiveRatio, themes, deviceTier).copy(
                    crrfCycleEnabled = true,
                    enableDisplacementReduction = true,
                    trainCarryingWaveEnabled = true,
                    chantEmphasis = 1.0f,
                    carryingWaveEnabled = true,
                    dancingNine9dEnabled = true,
                    echoEnabled = true,
                    echoDepth = EchoDepth.RICH,
                    subliminalTierCount = 8,
                    harmonyPairingEnabled = true,
                    bandHarmonyEnabled = true,
                    cyclesPerPair = 4,
                    hintInsertDuringPauses = true,
                    useSoftVeilTransitions = true,
                    vbmFrameworkIntegration = true,
                    surfacingVibration = deviceTier != DeviceTier.LOW,
                    standbyYields = true,
                    harmonicLayerCount = 4,
                    flowConfig = JourneyFlowConfig(
                        pmOnlyRatio = 0.42f, pfFocusRatio = 0.23f, sfFocusRatio = 0.35f,
                        harmonyPairRatio = 1.0f, adaptiveRatios = false, maxOverlap = 2
                    ),
                    enableCompositionalNuggets = true,
                    messages = true,
                    enableWeighting = true,
                    contentWeighting = true,
                    recordReflections = true,
                    saveRefinedOutput = true,
                    resonanceTimingEnabled = true,
                    vbmOutcomeTracking = true,
                    selectorLaneAwareness = true,
                )

                2 -> {
                    val style = deriveStyle(sessionIndex, userIdSeed)
                    // This branch passes the ratio as given, without the FALLBACK swap.
                    val base = createTrackConfig(durationMs, ratio, themes, deviceTier)
                    val sfRatio = style.sfFocusRatio
                    val pmRatio = (1f - sfRatio - 0.23f).coerceAtLeast(0.3f)
                    val flow = JourneyFlowConfig(
                        pmOnlyRatio = pmRatio, pfFocusRatio = 0.23f, sfFocusRatio = sfRatio
                    )
                    base.copy(
                        crrfCycleEnabled = true,
                        enableDisplacementReduction = true,
                        trainCarryingWaveEnabled = true,
                        swipeInject = style.swipeInject,
                        chantEmphasis = style.chantEmphasis,
                        carryingWaveEnabled = true,
                        dancingNine9dEnabled = style.dancingNine9dEnabled,
                        echoDepth = EchoDepth.NONE,
                        subliminalTierCount = style.subliminalTierCount,
                        bandHarmonyEnabled = style.bandHarmonyEnabled,
                        intentionalVocalRiseEnabled = style.intentionalVocalRiseEnabled,
                        blendMode = style.blendMode,
                        prominenceOscillation = true,
                        hintInsertDuringPauses = true,
                        useSoftVeilTransitions = true,
                        vbmFrameworkIntegration = true,
                        standbyYields = true,
                        triadSize = 5,
                        flowConfig = flow,
                        resonanceBufferEnabled = true,
                        reverbSend = 0.2f,
                        enableCompositionalNuggets = true,
                        enableWeighting = true,
                        resonanceTimingEnabled = true,
                        vbmOutcomeTracking = true,
                    )
                }

                else -> throw NoWhenBranchMatchedException()
            }

            // From here the profile overrides the preset's own flags, except the two that are OR'd
            // below.
            val profile = mapPresetToSettings(preset)
            val tier = config.deviceTier
            val spatialMode = when {
                // LOW tier is always FLAT, whatever the profile prefers.
                tier == DeviceTier.LOW -> SpatialMode.FLAT
                profile.preferToroidal -> SpatialMode.TOROIDAL
                else -> SpatialMode.ANCHOR_ITD
            }
            val toroidal = spatialMode == SpatialMode.TOROIDAL
            val flow = config.flowConfig
            val pfRatio = flow.pfFocusRatio
            val sfRatio = maxOf(flow.sfFocusRatio, profile.minSfFocusRatio)
            // After the profile raises sf, the floor can push the sum past 1. With pf 0.23 and sf
            // 0.5, pm becomes 0.3 and the total is 1.03.
            val pmRatio = (1f - pfRatio - sfRatio).coerceAtLeast(0.3f)
            // OR'd, so the profile can only switch these on, never off.
            val dancingNine9d = config.dancingNine9dEnabled || profile.dancingNine9dEnabled
            val bandHarmony = config.bandHarmonyEnabled || profile.bandHarmonyEnabled
            // The config's own echoEnabled is ignored, and only the profile decides.
            val echoEnabled = profile.echoEnabled
            // Echo off forces NONE; otherwise the deeper of the config's and the profile's depth wins.
            val echoDepth = if (!echoEnabled) {
                EchoDepth.NONE
            } else {
                val current = config.echoDepth
                val required = profile.echoDepth
                if (current.rank <= required.rank) required else current
            }
            val tunedFlow = config.flowConfig.copy(pmOnlyRatio = pmRatio, sfFocusRatio = sfRatio)
            return config.copy(
                crrfCycleEnabled = profile.crrfCycleEnabled,
                carryingWaveEnabled = profile.carryingWaveEnabled,
                dancingNine9dEnabled = dancingNine9d,
                echoEnabled = echoEnabled,
                echoDepth = echoDepth,
                subliminalTierCount = profile.subliminalTierCount,
                concurrencyBudget = profile.concurrencyBudget,
                surfacingCarrierChain = profile.surfacingCarrierChain,
                standbyChain = profile.standbyChain,
                harmonyPairingEnabled = profile.harmonyPairingEnabled,
                bandHarmonyEnabled = bandHarmony,
                prominenceOscillation = profile.prominenceOscillation,
                forkThenTransFork3Ratios = profile.forkThenTransFork3Ratios,
                toroidalSpatialEnabled = toroidal,
                spatialMode = spatialMode,
                perEntryPan = profile.perEntryPan,
                standbyYields = profile.standbyYields,
                triadRotationEnabled = profile.triadRotationEnabled,
                flowConfig = tunedFlow,
                contentWeighting = profile.contentWeighting,
            )
        }

        /**
         * Deterministic style for a session: same index and seed always give the same style.
         */
        fun deriveStyle(sessionIndex: Int, userIdSeed: String): SeedStyle {
            // The product is taken in Long, so it cannot overflow. The sum stays far from
            // Long.MIN_VALUE, so hash is never negative and the remainders below are 0..2 and
            // 0..1.
            val hash = abs(sessionIndex * 31L + userIdSeed.hashCode())
            val variant = (hash % 3L).toInt()
            // Tier count follows hash parity, not the variant.
            val tierCount = if ((hash % 2L).toInt() == 0) 3 else 5
            // A negative sessionIndex gives -1 or -2 here. Then no equality check below matches,
            // and the blend falls to the else branch.
            val cycleOfThree = sessionIndex % 3
            val cycleOfTwo = sessionIndex % 2
            return SeedStyle(
                tierCount,
                cycleOfThree == 2,
                when (variant) {
                    0 -> 0.25f
                    1 -> 0.33f
                    else -> 0.38f
                },
                variant != 2,
                if (variant == 0) 1.5f else 1.0f,
                cycleOfTwo == 1,
                cycleOfTwo == 0,
                cycleOfThree == 1,
                when (cycleOfThree) {
                    0 -> BlendMode2.STEM_CROSSFADE
                    1 -> null
                    else -> BlendMode2.STEM_CROSSFADE
                }
            )
        }
    }

    /**
     * Maps affirmation ids to circuits: stored summaries first, then the plan's
     * own index entries classified from their text.
     */
    suspend fun loadCircuitMap(
        plan: JourneyPlan,
        profile: UserProfile,
        repository: ContentRepository
    ): HashMap<String, Int> {
        // Any other ContentRepository type fails this cast with ClassCastException.
        val summaries = (repository as RoomAffirmationRepository).getSummaries(profile, true)
        // Presized for the worst case, where no keys overlap.
        val circuits = HashMap<String, Int>(plan.affirmationIndex.size + summaries.size)
        for (summary in summaries) {
            circuits[summary.affirmationId] = summary.circuit
        }
        // Stored summaries win. Index entries only fill gaps, and blank text is never classified.
        for ((key, value) in plan.affirmationIndex) {
            if (!circuits.containsKey(key) && value.text.isNotBlank()) {
                circuits[key] = CircuitClassifier.classify(value.text)
            }
        }
        return circuits
    }

    suspend fun stampConsciousCircuits(
        plan: JourneyPlan,
        profile: UserProfile,
        repository: ContentRepository
    ): JourneyPlan {
        // An empty plan skips the repository load entirely.
        if (plan.placements.isEmpty()) {
            return plan
        }
        val circuits = loadCircuitMap(plan, profile, repository)
        // With no circuits there is nothing to stamp, so the plan is returned unchanged.
        if (circuits.isEmpty()) {
            return plan
        }
        var unresolved = 0
        var resolved = 0

        // Fills a missing circuit from the corpus map, counting hits and misses.
        fun stamp(nugget: ConsciousNugget?): ConsciousNugget? {
            // A nugget that already has a circuit, or has no affirmation id, is passed through and
            // not counted.
            if (nugget != null && nugget.circuit == null) {
                val affirmationId = nugget.affirmation?.affirmationId
                if (affirmationId != null) {
                    val circuit = circuits[affirmationId]
                    if (circuit == null) {
                        unresolved++
                        return nugget
                    }
                    resolved++
                    return nugget.copy(circuit = circuit)
                }
            }
            return nugget
        }

        // The map runs eagerly, so both counters are final before the log below.
        val placements = plan.placements.map {
            it.copy(
                pmNugget = stamp(it.pmNugget),
                pfNugget = stamp(it.pfNugget),
                sfNugget = stamp(it.sfNugget)
            )
        }
        // Logs only when some lookups missed. Fully resolved plans stay silent.
        if (unresolved > 0) {
            val total = resolved + unresolved
            println(
                "[ConsciousCircuitStamper] circuit unresolved for $unresolved of $total" +
                        " conscious placements \u2014 those render on NuggetRenderer's `?: 1` fallback. Corpus map size=" +
                        "${circuits.size}, plan index=${plan.affirmationIndex.size}."
            )
        }
        return plan.copy(placements = placements)
    }

    /**
     * Order matters: the plan is built, then stamped with circuits, then post-processed.
     */
    suspend fun assemblePlan(
        config: JourneyConfig,
        profile: UserProfile,
        seed: Long,
        repository: ContentRepository,
        planBuilder: PlanBuilder
    ) = PlanPostProcessor.process(
        stampConsciousCircuits(planBuilder.invoke(config, profile, seed), profile, repository)
    )
}
