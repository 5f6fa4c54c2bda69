/*
 * Builds journey configs from presets, formats build-ledger log lines, and adds circuits to the
 * placements of a generated plan. assemblePlan runs the caller's planBuilder first, then
 * stampConsciousCircuits, then PlanDurationClamp.clampToDuration, so the clamp sees a plan that
 * already has its circuits. createPlanConfig builds a per-preset config through createTrackConfig
 * and deriveStyle, then lays the preset's cascade profile over it. Every ledger line reads the
 * shared volatile buildTag and startTimeMs.
 */
package app.pipeline

import affirmation.ContentRepository
import app.affirmation.sync.RoomAffirmationRepository
import app.journey3.BlendMode2
import app.journey3.DeviceTier
import app.journey3.JourneyConfig
import app.journey3.JourneyFlowConfig
import app.journey3.SegmentPlacement
import app.journey3.JourneyPlan
import app.journey3.SpatialMode
import app.journey3.UserProfile
import app.journey3.VoiceRatioConfig
import app.retention.support.ChallengeSupport
import app.audio.spatial.MotionProfiles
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

        /**
         * hitRate is a whole percent, so 3 hits and 1 miss give "75%", and no lookups give 0.
         * avgRenderMs splits the render time over misses only, so 400 ms over 2 misses gives 200.
         * Extra entries are merged last, so they replace any standard key with the same name.
         */
        fun logBuildSummary(
            totalBuildMs: Long, totalCycles: Int, cacheHits: Int, cacheMisses: Int,
            totalRenderMs: Long, starvationCount: Int, path: String,
            extra: Map<String, Any?>?
        ): String {
            val hitRate = if (cacheHits + cacheMisses > 0)
                (cacheHits * 100) / (cacheHits + cacheMisses) else 0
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
            if (extra != null && extra.isNotEmpty()) {
                data.putAll(extra)
            }
            return logLedgerEvent("PERF", "build_summary", data)
        }

        /**
         * Volatile makes a tag set on one thread visible to ledger lines written on other threads.
         */
        @Volatile
        var buildTag: String = "none"

        /**
         * Every T+ value is measured from this time. While it stays 0, T+ shows the raw epoch
         * milliseconds.
         */
        @Volatile
        var startTimeMs: Long = 0L

        /**
         * PlanAssembler holds no instance fields, so both instances behave the same.
         */
        val instance = PlanAssembler()
        val altInstance = PlanAssembler()
        val defaultSettings = PipelineTracer()

        /**
         * A null ratio falls back to DEFAULT. Empty themes give a null theme and null preferred
         * categories. Minutes come from integer division, so 90_000 ms gives 1.
         */
        fun createTrackConfig(
            durationMs: Int,
            voiceRatioConfig: VoiceRatioConfig?,
            themes: List<String>,
            deviceTier: DeviceTier
        ): JourneyConfig = JourneyConfig(
            durationMs = durationMs,
            theme = themes.firstOrNull(),
            preferredCategories = if (themes.isEmpty()) null else themes,
            vbmEnabled = true,
            deviceTier = deviceTier,
            targetDurationMinutes = durationMs / 60_000,
            voiceRatioConfig = voiceRatioConfig ?: VoiceRatioConfig.DEFAULT,
        )

        /** Rounds a position down to the start of its 27 s cycle. */
        fun cycleStartFor(positionMs: Int): Int = positionMs / 27_000 * 27_000

        /** Formats one ledger line; the data map is rendered as a flat JSON-like object. */
        @JvmStatic
        fun logLedgerEvent(stage: String, event: String, data: Map<String, Any?>): String {
            // Elapsed time is measured when the line is formatted, not when the event happened.
            val elapsedMs = System.currentTimeMillis() - startTimeMs
            val threadName = Thread.currentThread().name
            val json = if (data.isEmpty()) {
                "{}"
            } else {
                val builder = StringBuilder("{")
                var first = true
                // Keys appear in the map's iteration order. The maps built here with mutableMapOf
                // or mapOf keep their insertion order.
                for ((key, value) in data) {
                    if (!first) {
                        builder.append(",")
                    }
                    builder.append("\"$key\":")
                    // Numbers and Booleans are written bare. Strings and any other objects are
                    // written in quotes through their toString, which is why the mix-loop floats,
                    // formatted to strings, come out quoted.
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
            // Example: "[BUILD_LEDGER] none | T+120 | main | INIT | plan_assembly_start | {}".
            return "[BUILD_LEDGER] $buildTag | T+$elapsedMs | $threadName | $stage | $event | $json"
        }

        fun logPlanAssemblyStart() {
            println(logLedgerEvent("INIT", "plan_assembly_start", emptyMap()))
        }

        /**
         * cycleEnd assumes the same 27 s cycle as cycleStartFor, so cycleStart 54000 prints
         * cycleEnd 81000.
         */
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
            // For example, 20 minutes gives 1_200_000 ms.
            val durationMs = 60_000 * durationMinutes
            val ratio = voiceRatioConfig ?: VoiceRatioConfig.DEFAULT
            // A ratio with no weight is swapped for DEFAULT (and others summed to 1) in branches 0
            // and 1.
            val effectiveRatio = ratio.normalized()

            // Presets are matched by declaration order.
            val config = when (preset.ordinal) {
                // Branch 0 takes its tier count and blend mode from the session style and sets
                // rich echo.
                0 -> {
                    val style = deriveStyle(sessionIndex, userIdSeed)
                    val base = createTrackConfig(durationMs, effectiveRatio, themes, deviceTier)
                    base.copy(
                        carryingWaveEnabled = true,
                        dancingNine9d9Enabled = true,
                        echoDepth = EchoDepth.RICH,
                        subliminalTierCount = style.subliminalTierCount,
                        harmonyVoicesEnabled = true,
                        dualSyncMode = style.blendMode,
                        prominenceOscillation = true,
                        resonanceTimingEnabled = true,
                    )
                }

                // Branch 1 uses fixed values instead of the style and leaves dualSyncMode as the
                // base config has it. Its own count of 8 tiers is replaced later by the profile's
                // count.
                1 -> createTrackConfig(durationMs, effectiveRatio, themes, deviceTier).copy(
                    carryingWaveEnabled = true,
                    dancingNine9d9Enabled = true,
                    echoDepth = EchoDepth.RICH,
                    subliminalTierCount = 8,
                    harmonyVoicesEnabled = true,
                    flowConfig = JourneyFlowConfig(harmonyPairRatio = 1.0f),
                    resonanceTimingEnabled = true,
                )

                // Branch 2 takes its dancing and harmony flags from the style and sets echo to
                // NONE. A non-NONE profile depth still replaces that NONE further down.
                2 -> {
                    val style = deriveStyle(sessionIndex, userIdSeed)
                    // This branch passes the ratio as given, without the DEFAULT swap.
                    val base = createTrackConfig(durationMs, ratio, themes, deviceTier)
                    base.copy(
                        carryingWaveEnabled = true,
                        dancingNine9d9Enabled = style.dancingNine9dEnabled,
                        echoDepth = EchoDepth.NONE,
                        subliminalTierCount = style.subliminalTierCount,
                        harmonyVoicesEnabled = style.bandHarmonyEnabled,
                        dualSyncMode = style.blendMode,
                        prominenceOscillation = true,
                        resonanceTimingEnabled = true,
                    )
                }

                else -> throw NoWhenBranchMatchedException()
            }

            // The profile is laid over whichever branch config was built, so its values have the
            // final say on the fields copied below.
            val profile = mapPresetToSettings(preset)
            val tier = config.deviceTier
            // A LOW device tier always gives FLAT, even when the profile asks for toroidal. This
            // check comes first so the toroidal flag is set false on LOW devices.
            val spatialMode = when {
                tier == DeviceTier.LOW -> SpatialMode.FLAT
                profile.toroidalSpatialEnabled -> SpatialMode.TOROIDAL
                else -> SpatialMode.ANCHOR_ITD
            }
            val toroidal = spatialMode == SpatialMode.TOROIDAL
            // Either the branch or the profile can switch these on, but neither can switch off
            // what the other set.
            val dancingNine9d = config.dancingNine9d9Enabled || profile.dancingNine9d9Enabled
            val bandHarmony = config.harmonyVoicesEnabled || profile.harmonyVoicesEnabled
            // The config's own echo depth does not switch echo on, and only the profile decides.
            val echoEnabled = profile.echoDepth != EchoDepth.NONE
            // Echo off forces NONE; otherwise the deeper of the config's and the profile's depth wins.
            val echoDepth = if (!echoEnabled) {
                EchoDepth.NONE
            } else {
                val current = config.echoDepth
                val required = profile.echoDepth
                // A higher ordinal counts as deeper. On a tie the profile's value is used, which
                // is the same depth.
                if (current.ordinal <= required.ordinal) required else current
            }
            // Carrying wave, tier count, concurrency budget and prominence oscillation come only
            // from the profile. dualSyncMode, flowConfig and the resonance timing set by the
            // branch stay as they were.
            return config.copy(
                carryingWaveEnabled = profile.carryingWaveEnabled,
                dancingNine9d9Enabled = dancingNine9d,
                echoDepth = echoDepth,
                subliminalTierCount = profile.subliminalTierCount,
                concurrencyBudget = profile.concurrencyBudget,
                harmonyVoicesEnabled = bandHarmony,
                prominenceOscillation = profile.prominenceOscillation,
                toroidalSpatialEnabled = toroidal,
            )
        }

        /**
         * Deterministic style for a session: same index and seed always give the same style.
         */
        fun deriveStyle(sessionIndex: Int, userIdSeed: String): SeedStyle {
            // The math is done in Long, so the multiply cannot overflow an Int. For session 1 with
            // a seed whose hashCode is 4, hash is 35.
            val hash = abs(sessionIndex * 31L + userIdSeed.hashCode())
            // The hash is never negative, so variant is 0 to 2. Continuing the example, 35 % 3
            // gives variant 2.
            val variant = (hash % 3L).toInt()
            // Example: 35 is odd, so 5 tiers.
            val tierCount = if ((hash % 2L).toInt() == 0) 3 else 5
            // These cycles depend only on sessionIndex, not on the seed. A negative index gives a
            // negative remainder that matches neither 0 nor 1.
            val cycleOfThree = sessionIndex % 3
            val cycleOfTwo = sessionIndex % 2
            return SeedStyle(
                tierCount,
                cycleOfThree == 2,
                when (variant) {
                    // Variant 2, as in the example, gives 0.38.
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
                    // Only a cycleOfThree of 1 gives null, for example session 4. Negative
                    // remainders fall to STEM_CROSSFADE.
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
        // The repository must be a RoomAffirmationRepository, and any other implementation throws
        // ClassCastException.
        val summaries = (repository as RoomAffirmationRepository).getSelectableAffirmations(profile.userId)
        // Sized for both sources so that adding every entry does not force the map to grow.
        val circuits = HashMap<String, Int>(plan.affirmationIndex.size + summaries.size)
        // Stored summaries go in first, and a later summary with the same id replaces an earlier
        // one.
        for (summary in summaries) {
            circuits[summary.affirmationId] = summary.circuit
        }
        // Index entries only fill ids that have no stored circuit yet, and blank text is skipped,
        // so stored circuits take precedence.
        for ((key, value) in plan.affirmationIndex) {
            if (!circuits.containsKey(key) && value.isNotBlank()) {
                circuits[key] = MotionProfiles.dominantTier(value)
            }
        }
        return circuits
    }

    /**
     * Returns the plan with a circuit filled into each conscious placement that lacks one, where
     * the id can be resolved.
     */
    suspend fun stampConsciousCircuits(
        plan: JourneyPlan,
        profile: UserProfile,
        repository: ContentRepository
    ): JourneyPlan {
        // A plan with no cycles is returned before the repository is queried.
        if (plan.crrfCycles.isEmpty()) {
            return plan
        }
        val circuits = loadCircuitMap(plan, profile, repository)
        if (circuits.isEmpty()) {
            return plan
        }
        // The local stamp function updates these counters while the placements are mapped.
        var unresolved = 0
        var resolved = 0

        // Fills a missing circuit from the corpus map, counting hits and misses.
        fun stamp(nugget: SegmentPlacement?): SegmentPlacement? {
            // Placements that already have a circuit, or whose segment has no affirmation id, are
            // returned as they are and are not counted.
            if (nugget != null && nugget.circuit == null) {
                val affirmationId = nugget.segment?.affirmationId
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

        // Each cycle's four slots are stamped in turn. A slot that is null stays null.
        val placements = plan.crrfCycles.map {
            it.copy(
                callSegment = stamp(it.callSegment),
                responseSegment = stamp(it.responseSegment),
                reflectionSegment = stamp(it.reflectionSegment),
                flowSegment = stamp(it.flowSegment)
            )
        }
        if (unresolved > 0) {
            // For example, 6 resolved and 2 unresolved prints "2 of 8".
            val total = resolved + unresolved
            println(
                "[ConsciousCircuitStamper] circuit unresolved for $unresolved of $total" +
                        " conscious placements \u2014 those render on NuggetRenderer's `?: 1` fallback. Corpus map size=" +
                        "${circuits.size}, plan index=${plan.affirmationIndex.size}."
            )
        }
        return plan.copy(crrfCycles = placements)
    }

    /**
     * planBuilder is called once with the given seed, and its plan is stamped before it is clamped
     * to the duration.
     */
    suspend fun assemblePlan(
        config: JourneyConfig,
        profile: UserProfile,
        seed: Long,
        repository: ContentRepository,
        planBuilder: suspend (JourneyConfig, UserProfile, Long) -> JourneyPlan
    ) = PlanDurationClamp.clampToDuration(
        stampConsciousCircuits(planBuilder.invoke(config, profile, seed), profile, repository)
    )
}
