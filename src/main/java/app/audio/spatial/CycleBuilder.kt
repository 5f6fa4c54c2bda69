/*
 * Assembles timed call, response and reflection cycles for a journey from pre-cut affirmation
 * segments. Two entry points fill the three slots of each cycle: buildCycles takes per-voice
 * affirmation sequences, and buildCyclesFromAffirmations takes one ordered affirmation list. Both
 * choose segments through findMatchingSegment and the voice-fallback helpers, place them at fixed
 * offsets inside a 27 s cycle and pass every cycle through resolveCollisions. When persona
 * balancing is on, rebalanceVoices then demotes one voice per cycle to a subliminal guide layer.
 * All choices read the constructor's config, toggles, ratio config and offset, so the same inputs
 * give the same cycles; the only mutable state a call touches is the sets it passes between
 * helpers.
 */
package app.audio.spatial

import app.coherence.ThemeCompatibility
import app.core.AppUtils
import app.journey3.Affirmation
import app.journey3.CrrfCycle
import app.journey3.CrrfRole
import app.journey3.GapOpportunity
import app.journey3.GapType
import app.journey3.JourneyConfig
import app.journey3.JourneyFlowConfig
import app.journey3.JourneyPhase
import app.journey3.LayerType
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.journey3.SegmentPlacement
import app.journey3.SpatialPosition
import app.journey3.SupportVoices
import app.journey3.VoicePersonaToggles
import app.journey3.VoiceRatioConfig
import app.pipeline.VoiceAssignment
import app.pipeline.VoiceSupport
import kotlin.math.abs
import kotlin.math.max
import kotlin.random.Random

/**
 * Every builder reads the shared configuration held here; the default JourneyConfig asks for
 * 480_000 ms, and offset shifts the position chooseCollisionPattern reads from patternCycle, so
 * two builders that differ only in offset rotate their voice orders differently.
 */
class CycleBuilder(
    val config: JourneyConfig = JourneyConfig(480_000),
    val voiceToggles: VoicePersonaToggles = VoicePersonaToggles(),
    val voiceRatioConfig: VoiceRatioConfig = VoiceRatioConfig.DEFAULT,
    val offset: Int = 0
) {
    companion object {
        val slotVoiceMap: Map<Int, ReferenceVoice?> = mapOf(
            1 to null,
            2 to ReferenceVoice.SF,
            3 to ReferenceVoice.PM,
            4 to ReferenceVoice.PF,
            5 to null,
            6 to ReferenceVoice.SF,
            7 to ReferenceVoice.SF,
            8 to ReferenceVoice.PM,
            9 to null
        )
        /**
         * Nine voice-order patterns read round-robin by chooseCollisionPattern as (windowIndex +
         * phase offset + offset) % 9; CR_STANDARD fills four of the nine positions, so it comes up
         * most often when the ratio config is default.
         */
        val patternCycle = listOf(
            CallResponsePattern.CR_STANDARD,
            CallResponsePattern.CR_PF_LEADS,
            CallResponsePattern.CR_STANDARD,
            CallResponsePattern.CR_REVERSED,
            CallResponsePattern.CR_PM_SF_PF,
            CallResponsePattern.CR_STANDARD,
            CallResponsePattern.CR_SF_PM_PF,
            CallResponsePattern.CR_PF_SF_PM,
            CallResponsePattern.CR_STANDARD
        )
        val segmentPatterns = listOf(
            CrrfPattern.STANDARD,
            CrrfPattern.STANDARD,
            CrrfPattern.STANDARD,
            CrrfPattern.REVERSED,
            CrrfPattern.STANDARD,
            CrrfPattern.STANDARD,
            CrrfPattern.FULCRUM_REVERSAL,
            CrrfPattern.STANDARD,
            CrrfPattern.FEMALE_ONLY,
            CrrfPattern.STANDARD
        )

        /**
         * Added to the window index so that each phase enters patternCycle at a different point;
         * phaseForProgress never yields CLOSURE, so that entry only matters when a caller passes
         * CLOSURE directly.
         */
        val phaseOffsets = mapOf(
            JourneyPhase.OPENING to 0,
            JourneyPhase.RISING to 1,
            JourneyPhase.INTEGRATION to 2,
            JourneyPhase.PEAK to 3,
            JourneyPhase.CLOSURE to 0
        )

        /**
         * Each triple is (coherent mix, exact match, harmony) as read by chooseMixType, and every
         * row sums to 1.0; OPENING gives exact matches no weight at all.
         */
        val phaseWeights: Map<JourneyPhase, Triple<Float, Float, Float>> = mapOf(
            JourneyPhase.OPENING   to Triple(0.75f, 0.00f, 0.25f),
            JourneyPhase.RISING    to Triple(0.45f, 0.15f, 0.40f),
            JourneyPhase.PEAK      to Triple(0.30f, 0.25f, 0.45f),
            JourneyPhase.INTEGRATION to Triple(0.30f, 0.20f, 0.50f),
            JourneyPhase.CLOSURE   to Triple(0.55f, 0.05f, 0.40f)
        )
    }

    /**
     * Built from the same toggles and ratio config as this class; buildCycles reads its toggles to
     * count active voices and calls its fillExcluding to refill slots that collide.
     */
    val collisionResolver = VoiceSupport(voiceToggles, voiceRatioConfig)

    /**
     * Builds one CRRF cycle every 27 s over the configured duration, taking the CALL, RESPONSE and
     * REFLECTION affirmations from the PM, PF and SF sequences in round-robin order.
     */
    fun buildCycles(
        pmSequence: List<String>,
        pfSequence: List<String>,
        sfSequence: List<String>,
        segmentsByAff: Map<String, List<Segment>>,
        userId: String?
    ): ArrayList<CrrfCycle> {
        // The estimate counts 24.3 s steps after a first 27 s cycle; e.g. 480_000 ms gives
        // (453_000 / 24_300) = 18.64, truncated to 18, plus 1 = 19, and any duration up to 27_000
        // gives 1.
        val duration = config.durationMs
        // Pick whichever cycle count lands closest to the requested duration
        val estimatedCount = max(1, ((duration - 27_000).coerceAtLeast(0) / 24_300.0).toInt() + 1)
        // If a span of estimatedCount steps lands nearer the duration than one of estimatedCount −
        // 1 steps, the count is raised by one: for 480_000, |488_700 − 480_000| = 8_700 beats
        // |464_400 − 480_000| = 15_600, so 20 windows are built.
        val windowCount = if (
            abs(estimatedCount * 24_300L + 27_000L - duration) <
            abs((estimatedCount - 1) * 24_300L + 27_000L - duration)
        ) {
            estimatedCount + 1
        } else {
            estimatedCount
        }
        val cycles = ArrayList<CrrfCycle>()

        val pmEnabled = voiceToggles.pmEnabled
        val ffEnabled = voiceToggles.ffEnabled
        // True only when the PM toggle is off and FF is on; it steers both pool-voice choices
        // below and every fillExcluding call.
        val ffOnly = !pmEnabled && ffEnabled
        val pfEnabled = voiceToggles.pfEnabled
        val sfEnabled = voiceToggles.sfEnabled

        // A disabled support voice draws its pool from another enabled voice
        val pfPoolVoice = if (pfEnabled) {
            ReferenceVoice.PF
        } else if (ffOnly) {
            ReferenceVoice.SF
        } else if (pmEnabled) {
            ReferenceVoice.PM
        } else if (sfEnabled) {
            ReferenceVoice.SF
        } else {
            ReferenceVoice.PM
        }
        // Mirrors the PF choice with SF and PF swapped in the first two steps; e.g. with SF and FF
        // off and PM on, the support pool is built from PM segments.
        val supportPoolVoice = if (sfEnabled) {
            ReferenceVoice.SF
        } else if (ffOnly) {
            ReferenceVoice.PF
        } else if (pmEnabled) {
            ReferenceVoice.PM
        } else if (pfEnabled) {
            ReferenceVoice.PF
        } else {
            ReferenceVoice.PM
        }
        // One segment per affirmation (the first met in map order) of the pool voice, shuffled
        // with the duration as seed so the same duration always gives the same order; the support
        // pool uses duration + 1, a different seed.
        val pfPool = segmentsByAff.values.flatten()
            .filter { segment -> segment.voice == pfPoolVoice }
            .distinctBy { segment -> segment.affirmationId }
            .shuffled(Random(duration.toLong()))
        val supportPool = segmentsByAff.values.flatten()
            .filter { segment -> segment.voice == supportPoolVoice }
            .distinctBy { segment -> segment.affirmationId }
            .shuffled(Random(duration + 1L))
        // These two shuffled lists are the last-resort source for the guards, fillExcluding and
        // findSegmentForVoice, which read them through primary() and fallback().
        val voicePools = SegmentPools(primaryAll = pfPool, fallbackAll = supportPool)

        // At most two thirds of the windows, and at least one, may keep an exact match; e.g. 20
        // windows allow 13.
        val exactMatchLimit = max(1, windowCount * 2 / 3)
        // Every segment of every affirmation, handed to resolveCollisions as the pool it may take
        // replacement segments from.
        val allSegments = segmentsByAff.values.flatten()
        var exactMatchCount = 0

        for (windowIndex in 0 until windowCount) {
            // Each sequence wraps independently; coerceAtLeast(1) keeps the modulus non-zero for
            // an empty sequence, which then yields null. E.g. a 7-entry sequence at window 9 gives
            // index 2.
            val pmAffirmationId = pmSequence.getOrNull(windowIndex % pmSequence.size.coerceAtLeast(1))
            val pfAffirmationId = pfSequence.getOrNull(windowIndex % pfSequence.size.coerceAtLeast(1))
            val sfAffirmationId = sfSequence.getOrNull(windowIndex % sfSequence.size.coerceAtLeast(1))
            // Progress runs from 0 at the first window to 1.0 at the last; with one window the
            // divisor is coerced to 1. E.g. window 4 of 20 gives 4 / 19 = 0.21, which is RISING.
            val phase = phaseForProgress(windowIndex.toFloat() / (windowCount - 1).coerceAtLeast(1))
            // A null pattern sends the window down the simple branch of resolvedVoiceAssignment,
            // with no collision handling at all.
            val cycleCollision = if (config.patternCycleEnabled) chooseCollisionPattern(windowIndex, phase) else null
            val noOverlap: List<Segment> = emptyList()

            val pmSegment = if (pmEnabled || ffEnabled) {
                val pmSegments = pmAffirmationId?.let { segmentsByAff[it] } ?: noOverlap
                findMatchingSegment(
                    segments = pmSegments,
                    allowedVoices = voicesFor(userId),
                    sourceKind = Perspective.I,
                    usedSegmentIds = emptySet()
                )
            } else {
                null
            }
            // The response candidate is a PF You segment of the PF sequence's affirmation, falling
            // back to an SF You segment of that same affirmation.
            val pfSupportSegment: Segment? = if (pfEnabled) {
                pfAffirmationId?.let { segmentsByAff[it] }.orEmpty()
                    .let { pool ->
                        findMatchingSegment(
                            segments = pool,
                            allowedVoices = listOf(ReferenceVoice.PF),
                            sourceKind = Perspective.You,
                            usedSegmentIds = emptySet()
                        )
                            ?: findMatchingSegment(
                                segments = pool,
                                allowedVoices = listOf(ReferenceVoice.SF),
                                sourceKind = Perspective.You,
                                usedSegmentIds = emptySet()
                            )
                    }
            } else {
                null
            }
            val sfSegment = if (sfEnabled) {
                val pool = sfAffirmationId?.let { segmentsByAff[it] }.orEmpty()
                findMatchingSegment(pool, listOf(ReferenceVoice.SF), Perspective.You, emptySet())
                    ?: findMatchingSegment(pool, listOf(ReferenceVoice.PF), Perspective.You, emptySet())
                        ?.takeIf { candidate -> !sameVoiceText(pfSupportSegment, candidate) }
            } else {
                null
            }
            // Collects the VRC-01 and VP-25 messages added here together with whatever the
            // VoiceSupport calls add; it ends up in the VoiceAssignment.
            val notes = ArrayList<String>()

            val toggles = collisionResolver.toggles
            // PM and FF count as one group, so the count ranges from 0 to 3; it decides below
            // whether collisions are resolved and whether fills exclude other slots' voices.
            val activeVoiceCount = listOf(
                toggles.pmEnabled || toggles.ffEnabled,
                toggles.pfEnabled,
                toggles.sfEnabled
            ).count { it }

            val pf = VoiceSupport.applyGuard(pfSupportSegment, ReferenceVoice.PF, voicePools, notes, null)
            // Set only when the guarded segment is still a PF voice and either no pattern is in
            // use or the pattern puts PF in the response slot; it is then passed into the SF guard
            // call.
            val pfGuardAffirmationId =
                if ((cycleCollision == null || cycleCollision.voiceOrder().second == ReferenceVoice.PF) && pf != null) {
                    pf.takeIf { segment -> segment.voice == ReferenceVoice.PF }?.affirmationId
                } else {
                    null
                }
            val sf = VoiceSupport.applyGuard(sfSegment, ReferenceVoice.SF, voicePools, notes, pfGuardAffirmationId)

            val dominantPattern = when (cycleCollision) {
                CallResponsePattern.CR_PM_DOMINANT_A, CallResponsePattern.CR_PM_DOMINANT_B,
                CallResponsePattern.CR_PF_DOMINANT_A, CallResponsePattern.CR_SF_DOMINANT_A -> true
                else -> false
            }

            // With no pattern the call is pmSegment; if that is null and PM is off, the call
            // borrows pf when PF is on, else sf. With PM on and no segment found, the call stays
            // empty.
            val resolvedVoiceAssignment = if (cycleCollision == null) {
                val resolvedPm = pmSegment ?: if (!toggles.pmEnabled) {
                    if (toggles.pfEnabled) pf else sf
                } else {
                    null
                }
                VoiceAssignment(resolvedPm, pf, sf, null, notes)
            } else {
                // Each slot asks VoiceSupport.segmentForVoice for the segment matching its planned
                // voice, choosing from the three candidates found above.
                val (callVoice, responseVoice, reflectionVoice) = cycleCollision.voiceOrder()
                val call = VoiceSupport.segmentForVoice(pmSegment, collisionResolver, pf, sf, callVoice)
                var response = VoiceSupport.segmentForVoice(pmSegment, collisionResolver, pf, sf, responseVoice)
                var reflection = VoiceSupport.segmentForVoice(pmSegment, collisionResolver, pf, sf, reflectionVoice)
                // Collisions are only resolved when more than one voice group is active; with a
                // single voice the repeats cannot be avoided, so only a note is added.
                if (activeVoiceCount > 1) {
                    if (dominantPattern) {
                        // Dominant patterns may repeat their voice in two slots, but not its text
                        val dominantVoice = when (cycleCollision) {
                            CallResponsePattern.CR_PM_DOMINANT_A, CallResponsePattern.CR_PM_DOMINANT_B -> ReferenceVoice.PM
                            CallResponsePattern.CR_PF_DOMINANT_A -> ReferenceVoice.PF
                            CallResponsePattern.CR_SF_DOMINANT_A -> ReferenceVoice.SF
                            else -> null
                        }
                        notes.add("VRC-01: Dominant pattern ${cycleCollision.name} \u2014 allowing $dominantVoice in 2 slots")
                        val dominantCount = listOf(call?.voice, response?.voice, reflection?.voice)
                            .count { voice -> voice == dominantVoice }
                        // A count above 2 means all three slots carry the dominant voice; the
                        // reflection is then refilled with another voice when fillExcluding finds
                        // one, and is otherwise left as is.
                        if (dominantCount > 2) {
                            val replacement = collisionResolver.fillExcluding(
                                setOf(dominantVoice), pmSegment, pf, sf, voicePools, notes,
                                "VRC-01: 3-way dominant collision", ffOnly
                            )
                            if (replacement != null) {
                                reflection = replacement
                            }
                        }
                        // Two slots of the dominant voice are allowed, but not the same
                        // affirmation twice: an alternative with a different affirmation replaces
                        // the response; failing that, a PF response is cleared, while other voices
                        // keep the repeat.
                        if (call?.voice == dominantVoice && response?.voice == dominantVoice && call?.affirmationId != null) {
                            if (call.affirmationId == response?.affirmationId) {
                                val alternative = VoiceSupport.alternativeForVoice(dominantVoice!!, pmSegment, pf, sf, voicePools)
                                val callAffirmationId = call.affirmationId
                                if (alternative != null && alternative.affirmationId != callAffirmationId) {
                                    notes.add("VRC-01: Deduplicated dominant voice text in Call+Response")
                                    response = alternative
                                } else if (dominantVoice == ReferenceVoice.PF) {
                                    notes.add("VRC-01: second PF of $callAffirmationId left empty")
                                    response = null
                                }
                            }
                        }
                        // The same check for call and reflection, run after the response step, so
                        // it sees a response that may already have been replaced.
                        if (call?.voice == dominantVoice && reflection?.voice == dominantVoice &&
                            call?.affirmationId != null && call.affirmationId == reflection?.affirmationId
                        ) {
                            val alternative = VoiceSupport.alternativeForVoice(dominantVoice!!, pmSegment, pf, sf, voicePools)
                            val callAffirmationId = call.affirmationId
                            if (alternative != null && alternative.affirmationId != callAffirmationId) {
                                notes.add("VRC-01: Deduplicated dominant voice text in Call+Reflection")
                                reflection = alternative
                            } else if (dominantVoice == ReferenceVoice.PF) {
                                notes.add("VRC-01: second PF of $callAffirmationId left empty")
                                reflection = null
                            }
                        }
                    } else {
                        // Voices are read once before any replacement; e.g. PM, PM, SF refills the
                        // response excluding {PM, SF}. The second check still reads the
                        // reflection's current voice, and the third compares the response and
                        // reflection as they stand after the first two steps.
                        val callVoiceResolved = call?.voice
                        val responseVoiceResolved = response?.voice
                        val reflectionVoiceResolved = reflection?.voice
                        if (callVoiceResolved != null && callVoiceResolved == responseVoiceResolved) {
                            response = VoiceSupport.replaceDuplicate(
                                response,
                                call,
                                collisionResolver.fillExcluding(
                                    setOf(callVoiceResolved, reflectionVoiceResolved), pmSegment, pf, sf, voicePools,
                                    notes, "Call==Response($callVoiceResolved)", ffOnly
                                ),
                                voicePools
                            )
                        }
                        if (callVoiceResolved != null && callVoiceResolved == reflection?.voice) {
                            reflection = VoiceSupport.replaceDuplicate(
                                reflection,
                                call,
                                collisionResolver.fillExcluding(
                                    setOf(callVoiceResolved, response?.voice), pmSegment, pf, sf, voicePools,
                                    notes, "Call==Reflection($callVoiceResolved)", ffOnly
                                ),
                                voicePools
                            )
                        }
                        // Runs only when both slots are filled; the refill excludes the call's
                        // voice and the shared voice, so with three groups only the remaining
                        // third voice can fit.
                        if (response != null && reflection != null) {
                            val sharedVoice = response.voice
                            if (sharedVoice == reflection.voice) {
                                response = VoiceSupport.replaceDuplicate(
                                    response,
                                    reflection,
                                    collisionResolver.fillExcluding(
                                        setOf(call?.voice, sharedVoice), pmSegment, pf, sf, voicePools,
                                        notes, "Response==Reflection($sharedVoice)", ffOnly
                                    ),
                                    voicePools
                                )
                            }
                        }
                    }
                } else if (activeVoiceCount == 1) {
                    notes.add("VP-25: Single voice enabled \u2014 skipping collision resolution (internal flow)")
                }
                // An empty response is refilled excluding the other slots' voices (no exclusion
                // with one voice), and the candidate is dropped if isDuplicate matches it against
                // the call or the reflection.
                val filledResponse = if (response == null) {
                    val candidate = collisionResolver.fillExcluding(
                        if (activeVoiceCount > 1) setOf(call?.voice, reflection?.voice) else emptySet(),
                        pmSegment, pf, sf, voicePools, notes, "Response-null-fill", ffOnly
                    )
                    if (VoiceSupport.isDuplicate(call, candidate) || VoiceSupport.isDuplicate(reflection, candidate)) {
                        null
                    } else {
                        candidate
                    }
                } else {
                    response
                }
                // Works like the response fill but checks against filledResponse, so a response
                // added a moment ago counts as taken.
                val filledReflection = if (reflection == null) {
                    val candidate = collisionResolver.fillExcluding(
                        if (activeVoiceCount > 1) setOf(call?.voice, filledResponse?.voice) else emptySet(),
                        pmSegment, pf, sf, voicePools, notes, "Reflection-null-fill", ffOnly
                    )
                    if (!VoiceSupport.isDuplicate(call, candidate) && !VoiceSupport.isDuplicate(filledResponse, candidate)) {
                        candidate
                    } else {
                        null
                    }
                } else {
                    reflection
                }
                VoiceAssignment(call, filledResponse, filledReflection, cycleCollision, notes)
            }

            val callSegment = resolvedVoiceAssignment.callSegment
            var responseSegment = resolvedVoiceAssignment.responseSegment
            var reflectionSegment = resolvedVoiceAssignment.reflectionSegment
            val callId = callSegment?.affirmationId
            val responseId = responseSegment?.affirmationId
            val reflectionId = reflectionSegment?.affirmationId
            // Cycles where all three sequences share one affirmation are kept as exact matches, up to a limit
            val exactMatchEligible = pmAffirmationId != null &&
                pmAffirmationId == pfAffirmationId &&
                pmAffirmationId == sfAffirmationId &&
                exactMatchCount < exactMatchLimit

            // Runs when all three slots hold one affirmation and the window is not kept as an
            // exact match. The response looks in the PF sequence's affirmation and the reflection
            // in the SF one; a null slot is treated as PF or SF. Any side that finds nothing keeps
            // its old segment.
            if (callId != null && callId == responseId && callId == reflectionId && !exactMatchEligible) {
                val responseVoice = responseSegment?.voice ?: ReferenceVoice.PF
                val reflectionVoice = reflectionSegment?.voice ?: ReferenceVoice.SF
                val diversifiedResponse = findSegmentForVoice(
                    pfAffirmationId,
                    setOf(callId),
                    responseVoice,
                    segmentsByAff,
                    voicePools,
                    responseVoice == ReferenceVoice.PF || responseVoice == ReferenceVoice.PM
                )
                // Falling back to callId keeps the reflection's exclusion set at least {callId}
                // when no new response was found.
                val responseAffirmationId = diversifiedResponse?.affirmationId ?: callId
                val diversifiedReflection = findSegmentForVoice(
                    sfAffirmationId,
                    setOf(callId, responseAffirmationId),
                    reflectionVoice,
                    segmentsByAff,
                    voicePools,
                    false
                )
                val newResponse = diversifiedResponse ?: responseSegment
                val newReflection = diversifiedReflection ?: reflectionSegment
                println(
                    "[CrrfEngine] AH-04: Same-aff guard fired cycle=$windowIndex \u2014 diversified RESP=" +
                        (newResponse?.affirmationId != callId) + " REFL=" + (newReflection?.affirmationId != callId)
                )
                responseSegment = newResponse
                reflectionSegment = newReflection
            }

            val guardCallId = callSegment?.affirmationId
            val guardResponseId = responseSegment?.affirmationId
            val guardReflectionId = reflectionSegment?.affirmationId
            // Ids are read again because the previous guard may have changed the slots. Dominant
            // patterns are left alone because they may repeat on purpose; exact-match windows are
            // too.
            if (guardCallId != null && guardCallId == guardResponseId && guardCallId != guardReflectionId &&
                !dominantPattern && !exactMatchEligible
            ) {
                val responseVoice = responseSegment?.voice
                if (responseVoice != null) {
                    val candidate = findSegmentForVoice(
                        pfAffirmationId,
                        setOf(guardCallId),
                        responseVoice,
                        segmentsByAff,
                        voicePools,
                        responseVoice == ReferenceVoice.PF || responseVoice == ReferenceVoice.PM
                    )
                    // The candidate must keep the response's voice, because findSegmentForVoice
                    // may return the first segment of an affirmation in another voice, or a pool
                    // segment.
                    if (candidate != null && candidate.voice == responseVoice) {
                        println(
                            "[CrrfEngine] AH-05: 2-of-3 guard fired cycle=$windowIndex \u2014 diversified RESP aff=" +
                                candidate.affirmationId + " voice=" + responseVoice
                        )
                        responseSegment = candidate
                    }
                }
            }

            val reflectionGuardCallId = callSegment?.affirmationId
            val reflectionGuardResponseId = responseSegment?.affirmationId
            val reflectionGuardReflectionId = reflectionSegment?.affirmationId
            // The reflection counterpart: the call and reflection share an affirmation while the
            // response differs. The search excludes both the call's and the response's
            // affirmations.
            if (reflectionGuardCallId != null && reflectionGuardCallId == reflectionGuardReflectionId &&
                reflectionGuardCallId != reflectionGuardResponseId && !dominantPattern && !exactMatchEligible
            ) {
                val reflectionVoice = reflectionSegment?.voice
                if (reflectionVoice != null) {
                    val candidate = findSegmentForVoice(
                        sfAffirmationId,
                        setOf(reflectionGuardCallId, reflectionGuardResponseId ?: ""),
                        reflectionVoice,
                        segmentsByAff,
                        voicePools,
                        false
                    )
                    if (candidate != null && candidate.voice == reflectionVoice) {
                        println(
                            "[CrrfEngine] AH-05: 2-of-3 guard fired cycle=$windowIndex \u2014 diversified REFL aff=" +
                                candidate.affirmationId + " voice=" + reflectionVoice
                        )
                        reflectionSegment = candidate
                    }
                }
            }

            // After a PM/FF call and a PF response, prefer an SF reflection from the PM or PF affirmation
            if (sfEnabled) {
                // The planned reflection voice is the pattern's third voice, or SF when no pattern
                // is set; patterns that plan another reflection voice skip this step.
                val plannedReflectionVoice = cycleCollision?.voiceOrder()?.third ?: ReferenceVoice.SF
                if (plannedReflectionVoice == ReferenceVoice.SF) {
                    val callVoice = callSegment?.voice
                    val responseVoice = responseSegment?.voice
                    if ((callVoice == ReferenceVoice.PM || callVoice == ReferenceVoice.FF) && responseVoice == ReferenceVoice.PF) {
                        // The PM affirmation is tried before the PF one; distinct() avoids
                        // checking the same affirmation twice when both sequences agree.
                        val candidateIds = listOfNotNull(pmAffirmationId, pfAffirmationId).distinct()
                        val hasSfReflection = reflectionSegment != null &&
                            reflectionSegment.voice == ReferenceVoice.SF &&
                            reflectionSegment.affirmationId in candidateIds
                        if (!hasSfReflection) {
                            for (candidateId in candidateIds) {
                                val candidate = findMatchingSegment(
                                    segmentsByAff[candidateId] ?: noOverlap,
                                    listOf(ReferenceVoice.SF),
                                    Perspective.You,
                                    emptySet()
                                )
                                if (candidate != null && candidate.voice != callVoice && candidate.voice != responseVoice) {
                                    reflectionSegment = candidate
                                    break
                                }
                            }
                        }
                    }
                }
            }

            // sameVoiceText is true only when both segments are PF, so only a PF response that
            // repeats a PF call's text is dropped. The reflection is then checked against the
            // call, the original response and the kept response.
            val finalResponse = if (sameVoiceText(callSegment, responseSegment)) null else responseSegment
            if (sameVoiceText(callSegment, reflectionSegment) ||
                sameVoiceText(responseSegment, reflectionSegment) ||
                sameVoiceText(finalResponse, reflectionSegment)
            ) {
                reflectionSegment = null
            }

            // Counted only here, after all guards, so the limit caps the windows that actually
            // kept a shared affirmation.
            if (exactMatchEligible) {
                exactMatchCount++
                println(
                    "[CrrfEngine] EM-01: Exact-match-eligible cycle=$windowIndex preserved (pmAff=$pmAffirmationId, " +
                        "$exactMatchCount/$exactMatchLimit)"
                )
            }

            // A window with no affirmation in any sequence yields no cycle, but windowIndex still
            // moves on, so cycle indices and start times can have gaps.
            val cycleAffirmationId = pmAffirmationId ?: pfAffirmationId ?: sfAffirmationId
            if (cycleAffirmationId != null) {
                // Slots sit at +2.7 s, +6.7 s and +11.7 s and last as long as their segments; e.g.
                // window 3 starts at 81_000 with the call at 83_700, the response at 87_700 and
                // the reflection at 92_700.
                val cycleStart = windowIndex * 27_000
                val callPlacement = callSegment?.let {
                    SegmentPlacement(
                        it, null, cycleStart + 2_700, cycleStart + 2_700 + it.durationMs, 0f,
                        SpatialPosition(), 0, 0, LayerType.CONSCIOUS
                    )
                }
                val responsePlacement = finalResponse?.let {
                    SegmentPlacement(
                        it, null, cycleStart + 6_700, cycleStart + 6_700 + it.durationMs, 0f,
                        SpatialPosition(), 0, 0, LayerType.CONSCIOUS
                    )
                }
                val reflectionPlacement = reflectionSegment?.let {
                    SegmentPlacement(
                        it, null, cycleStart + 11_700, cycleStart + 11_700 + it.durationMs, reflectionVolume(phase),
                        SpatialPosition(), 0, 0, LayerType.CONSCIOUS
                    )
                }
                val cycle = CrrfCycle(
                    windowIndex, cycleStart, cycleAffirmationId, callPlacement, responsePlacement,
                    reflectionPlacement, callResponsePattern = cycleCollision, userVoiceSubliminalInject = false, scheduleStartMs = 0
                )
                // resolveCollisions may swap support-voice slots for primary-voice segments from
                // allSegments and re-time the cycle.
                cycles.add(resolveCollisions(cycle, allSegments, userId))
            }
        }

        // Balancing runs over the finished list because rebalanceVoices needs each cycle's index
        // and pattern.
        return if (config.personaBalancingEnabled) rebalanceVoices(cycles) else cycles
    }

    /**
     * Builds cycles from a list of affirmations; affirmations listed in [deferredAffirmationIds]
     * are used only after all others.
     */
    fun buildCyclesFromAffirmations(
        affirmations: List<Affirmation>,
        segmentsByAff: Map<String, List<Segment>>,
        userId: String?,
        deferredAffirmationIds: Set<String>,
        patternSequence: List<CrrfPattern> = listOf(CrrfPattern.STANDARD),
        durationOverrideMs: Int? = null
    ): ArrayList<CrrfCycle> {
        val durationMs = durationOverrideMs ?: config.durationMs
        // Uses the same closest-count rule as buildCycles, applied to the override when one is
        // given.
        val estimatedCount = max(1, ((durationMs - 27_000).coerceAtLeast(0) / 24_300.0).toInt() + 1)
        val cycleCount = if (
            abs(estimatedCount * 24_300L + 27_000L - durationMs) <
            abs((estimatedCount - 1) * 24_300L + 27_000L - durationMs)
        ) {
            estimatedCount + 1
        } else {
            estimatedCount
        }

        // Deferred affirmations keep their order but move to the end; e.g. [a, b, c] with {b}
        // deferred becomes [a, c, b].
        val ordered = affirmations.filter { it.id !in deferredAffirmationIds } +
            affirmations.filter { it.id in deferredAffirmationIds }
        val cycles = ArrayList<CrrfCycle>()
        val usedAffirmations = LinkedHashSet<String>()
        // Shared by every cycle's response and reflection picks; pickAlternateAffirmation adds to
        // it and clears it when fewer than two fresh candidates remain.
        val usedSupportAffirmations = LinkedHashSet<String>()
        // Filled once, after every affirmation has served as a call; taking from the front and
        // putting back at the end repeats the ordered list, e.g. a, c, b, a, c, ...
        val rotation = ArrayDeque<Affirmation>()
        val allSegments = segmentsByAff.values.flatten()

        var cycleIndex = 0
        while (cycleIndex < cycleCount) {
            var affirmation = ordered.firstOrNull { it.id !in usedAffirmations }
            // Once every affirmation has been used, keep rotating through them
            if (affirmation == null && ordered.isNotEmpty()) {
                if (rotation.isEmpty()) {
                    rotation.addAll(ordered)
                }
                affirmation = rotation.removeFirst()
                rotation.addLast(affirmation)
            }
            // Only an empty affirmation list reaches this, and then no cycles are built.
            if (affirmation == null) {
                break
            }
            val affirmationId = affirmation.id
            usedAffirmations.add(affirmationId)
            val phase = phaseForProgress(cycleIndex.toFloat() / max(1, cycleCount - 1))
            // With pattern cycling on, the CrrfPattern is fixed to STANDARD and the voice order
            // comes from collisionPattern instead; otherwise patternSequence must be non-empty,
            // since its size is the modulus.
            val pattern = if (config.patternCycleEnabled) {
                CrrfPattern.STANDARD
            } else {
                patternSequence[cycleIndex % patternSequence.size]
            }
            val collisionPattern = if (config.patternCycleEnabled) chooseCollisionPattern(cycleIndex, phase) else null

            val callSegments = segmentsByAff[affirmationId] ?: emptyList()
            // User affirmations without recorded audio get no response or reflection
            val silentUserAffirmation = affirmationId.startsWith("ua_") && callSegments.isEmpty()
            val responseAffirmation = if (silentUserAffirmation) {
                null
            } else {
                pickAlternateAffirmation(ordered, usedSupportAffirmations, affirmationId, segmentsByAff, null)
            }
            val reflectionAffirmation = if (silentUserAffirmation) {
                null
            } else {
                // Picked after the response, so the response's id can be excluded and already
                // marked as used.
                pickAlternateAffirmation(
                    ordered, usedSupportAffirmations, affirmationId, segmentsByAff, responseAffirmation?.id
                )
            }
            // When no alternate affirmation was found, both support slots draw from the call's own
            // segments.
            val responseSegments = when {
                silentUserAffirmation -> emptyList()
                responseAffirmation == null -> callSegments
                else -> segmentsByAff[responseAffirmation.id] ?: emptyList()
            }
            val reflectionSegments = when {
                silentUserAffirmation -> emptyList()
                reflectionAffirmation != null -> segmentsByAff[reflectionAffirmation.id] ?: emptyList()
                else -> callSegments
            }

            // Each slot voice is searched strictly when enabled (filterAllowedVoices and its
            // default perspective), or through relaxedVoicesFor and resolveSourceKind when
            // disabled. No used-segment set is kept, so lists that fell back to callSegments can
            // give two slots the same segment.
            val (callSegment, responseSegment, reflectionSegment) = if (collisionPattern != null) {
                val (callVoice, responseVoice, reflectionVoice) = collisionPattern.voiceOrder()
                val call = if (voiceToggles.isVoiceEnabled(callVoice)) {
                    findMatchingSegment(
                        callSegments, filterAllowedVoices(voiceToggles, callVoice, userId),
                        defaultPerspectiveFor(callVoice), emptySet()
                    )
                } else {
                    findMatchingSegment(
                        callSegments, relaxedVoicesFor(userId, callVoice),
                        resolveSourceKind(voiceToggles, callVoice), emptySet()
                    )
                }
                val response = if (voiceToggles.isVoiceEnabled(responseVoice)) {
                    findMatchingSegment(
                        responseSegments, filterAllowedVoices(voiceToggles, responseVoice, userId),
                        defaultPerspectiveFor(responseVoice), emptySet()
                    )
                } else {
                    findMatchingSegment(
                        responseSegments, relaxedVoicesFor(userId, responseVoice),
                        resolveSourceKind(voiceToggles, responseVoice), emptySet()
                    )
                }
                val reflection = if (voiceToggles.isVoiceEnabled(reflectionVoice)) {
                    findMatchingSegment(
                        reflectionSegments, filterAllowedVoices(voiceToggles, reflectionVoice, userId),
                        defaultPerspectiveFor(reflectionVoice), emptySet()
                    )
                } else {
                    findMatchingSegment(
                        reflectionSegments, relaxedVoicesFor(userId, reflectionVoice),
                        resolveSourceKind(voiceToggles, reflectionVoice), emptySet()
                    )
                }
                Triple(call, response, reflection)
            } else {
                when (pattern) {
                    CrrfPattern.STANDARD -> Triple(
                        pickSegment(userId, callSegments, voicesFor(userId), Perspective.I, ReferenceVoice.PM),
                        pickSegment(userId, responseSegments, listOf(ReferenceVoice.PF), Perspective.You, ReferenceVoice.PF),
                        pickSegment(userId, reflectionSegments, listOf(ReferenceVoice.SF), Perspective.You, ReferenceVoice.SF)
                    )
                    CrrfPattern.REVERSED -> Triple(
                        pickSegment(userId, callSegments, listOf(ReferenceVoice.SF), Perspective.You, ReferenceVoice.SF),
                        pickSegment(userId, responseSegments, listOf(ReferenceVoice.PF), Perspective.You, ReferenceVoice.PF),
                        pickSegment(userId, reflectionSegments, voicesFor(userId), Perspective.I, ReferenceVoice.PM)
                    )
                    CrrfPattern.FULCRUM_REVERSAL -> Triple(
                        null,
                        pickSegment(userId, responseSegments, voicesFor(userId), Perspective.I, ReferenceVoice.PM),
                        pickSegment(userId, reflectionSegments, listOf(ReferenceVoice.SF), Perspective.You, ReferenceVoice.SF)
                    )
                    CrrfPattern.FEMALE_ONLY -> Triple(
                        pickSegment(userId, callSegments, listOf(ReferenceVoice.PF), Perspective.You, ReferenceVoice.PF),
                        pickSegment(userId, responseSegments, listOf(ReferenceVoice.SF), Perspective.You, ReferenceVoice.SF),
                        null
                    )
                }
            }

            val startMs = cycleIndex * 27_000
            val callPlacement = callSegment?.let {
                SegmentPlacement(
                    it, null, startMs + 2_700, startMs + 2_700 + it.durationMs, 0f,
                    SpatialPosition(), 0, 0, LayerType.CONSCIOUS
                )
            }
            val responsePlacement = responseSegment?.let {
                SegmentPlacement(
                    it, null, startMs + 6_700, startMs + 6_700 + it.durationMs, 0f,
                    SpatialPosition(), 0, 0, LayerType.CONSCIOUS
                )
            }
            val reflectionPlacement = reflectionSegment?.let {
                SegmentPlacement(
                    it, null, startMs + 11_700, startMs + 11_700 + it.durationMs, reflectionVolume(phase),
                    SpatialPosition(), 0, 0, LayerType.CONSCIOUS
                )
            }
            val cycle = CrrfCycle(
                cycleIndex, startMs, affirmation.id, callPlacement, responsePlacement,
                reflectionPlacement, callResponsePattern = collisionPattern, userVoiceSubliminalInject = false, scheduleStartMs = 0
            )
            cycles.add(resolveCollisions(cycle, allSegments, userId))
            cycleIndex++
        }

        return if (config.personaBalancingEnabled) rebalanceVoices(cycles) else cycles
    }

    /**
     * Enabled PM expands to the voicesFor list; any other enabled voice is matched alone. Each
     * pick adds its segmentId to the caller's set, so later slots built with the same set cannot
     * reuse it; a segment without an id is not recorded.
     */
    fun pickSegmentForRole(
        segments: List<Segment>,
        usedSegmentIds: LinkedHashSet<String>,
        userId: String?,
        voice: ReferenceVoice
    ): Segment? {
        if (voiceToggles.isVoiceEnabled(voice)) {
            return findMatchingSegment(
                segments = segments,
                allowedVoices = if (voice == ReferenceVoice.PM) voicesFor(userId) else listOf(voice),
                sourceKind = defaultPerspectiveFor(voice),
                usedSegmentIds = usedSegmentIds
            )?.also { selected -> selected.segmentId?.let(usedSegmentIds::add) }
        }

        // Reached only when the voice is disabled: the relaxed voice list is used, with a
        // perspective that depends on the FF toggle.
        return findMatchingSegment(
            segments = segments,
            allowedVoices = relaxedVoicesFor(userId, voice),
            sourceKind = resolveSourceKind(voiceToggles, voice),
            usedSegmentIds = usedSegmentIds
        )?.also { it.segmentId?.let(usedSegmentIds::add) }
    }

    /**
     * Always uses OPENING, which gives phase offset 0 for the pattern and the softest reflection
     * level.
     */
    fun buildOpeningCycle(
        windowIndex: Int,
        startMs: Int,
        firstAffirmationId: String,
        consciousSegments: List<Segment>,
        userId: String?
    ): CrrfCycle = buildCycle(windowIndex, startMs, firstAffirmationId, consciousSegments, userId, JourneyPhase.OPENING)

    /**
     * Looks first in the given affirmation, unless it is excluded, and only then in the backup
     * pools. The pool result is dropped when its affirmation is excluded, so the result can be
     * null even when the pools are not empty.
     */
    fun findSegmentForVoice(
        affirmationId: String?,
        usedAffirmations: Set<String>,
        voice: ReferenceVoice,
        pools: Map<String, List<Segment>>,
        backup: SegmentPools,
        allowFallback: Boolean
    ): Segment? {
        // A segment of the requested voice is preferred, but the first segment of the affirmation
        // is returned in any voice, so callers that need the voice must check it.
        affirmationId?.takeIf { it !in usedAffirmations }?.let { selectedId ->
            val byAffirmation = pools[selectedId].orEmpty()
            byAffirmation.firstOrNull { it.voice == voice }?.let { return it }
            byAffirmation.firstOrNull()?.let { return it }
        }

        // PF reads primary() and SF reads fallback(); other voices read primary() only when
        // allowFallback is set, and fallback() otherwise.
        val fallbackPool = when (voice) {
            ReferenceVoice.PF -> backup.primary()
            ReferenceVoice.SF -> backup.fallback()
            else -> if (allowFallback) backup.primary() else backup.fallback()
        }
        return fallbackPool?.takeIf { it.affirmationId !in usedAffirmations }
    }

    /** Reflection level (dB against the call and response) by phase: softest at the edges, full at the peak. */
    private fun reflectionVolume(phase: JourneyPhase): Float = when (phase) {
        JourneyPhase.PEAK -> 0f
        JourneyPhase.RISING, JourneyPhase.INTEGRATION -> -1f
        else -> -2f
    }

    /** A call slot with no segment: it keeps the call's place (+2.7 s) in the cycle, silent and zero-length. */
    private fun placeholderCallPlacement(startMs: Int): SegmentPlacement =
        SegmentPlacement(null, null, startMs + 2_700, startMs + 2_700, 0f, SpatialPosition(), 0, 0, LayerType.CONSCIOUS)

    /**
     * Reports silent spans of at least 300 ms. Within a cycle these are: from the response end to
     * the reflection start, from the reflection end to +16.7 s, and from +16.7 s to +24.3 s. The
     * last of these is a fixed 7.6 s, so every cycle yields a FLOW gap. E.g. with a response at
     * 6_700–9_200 and a reflection at 11_700–14_000, the gaps are 2_500, 2_700 and 7_600.
     */
    fun findGapOpportunities(cycles: List<CrrfCycle>): List<GapOpportunity> {
        val result = ArrayList<GapOpportunity>()
        for (cycle in cycles) {
            val cycleStart = cycle.startMs
            val responseEnd = cycle.responseSegment?.endMs
            val reflectionStart = cycle.reflectionSegment?.startMs

            if (responseEnd != null && reflectionStart != null && reflectionStart > responseEnd) {
                val postGap = reflectionStart - responseEnd
                if (postGap >= 300) {
                    result += GapOpportunity(
                        gapType = GapType.POST_RESPONSE,
                        startMs = responseEnd,
                        endMs = reflectionStart,
                        durationMs = postGap,
                        precedingRole = CrrfRole.RESPONSE,
                        followingRole = CrrfRole.REFLECTION,
                        cycleIndex = cycle.cycleIndex,
                        precedingSegmentId = cycle.responseSegment?.segment?.segmentId
                    )
                }
            }

            // Requires a reflection; a cycle without one reports no rotation gap.
            val rotationStart = cycle.reflectionSegment?.endMs
            val rotationEnd = cycleStart + 16_700
            if (rotationStart != null && rotationEnd > rotationStart) {
                val rotationGap = rotationEnd - rotationStart
                if (rotationGap >= 300) {
                    result += GapOpportunity(
                        gapType = GapType.ROTATION,
                        startMs = rotationStart,
                        endMs = rotationEnd,
                        durationMs = rotationGap,
                        precedingRole = CrrfRole.REFLECTION,
                        followingRole = CrrfRole.FLOW,
                        cycleIndex = cycle.cycleIndex,
                        precedingSegmentId = cycle.reflectionSegment?.segment?.segmentId
                    )
                }
            }

            // Both ends are fixed offsets from the cycle start, so this span never depends on the
            // placements.
            val nextCallStart = cycleStart + 24_300
            if (nextCallStart > rotationEnd) {
                val flowGap = nextCallStart - rotationEnd
                if (flowGap >= 300) {
                    result += GapOpportunity(
                        gapType = GapType.FLOW,
                        startMs = rotationEnd,
                        endMs = nextCallStart,
                        durationMs = flowGap,
                        precedingRole = CrrfRole.FLOW,
                        followingRole = CrrfRole.FLOW,
                        cycleIndex = cycle.cycleIndex,
                        precedingSegmentId = cycle.reflectionSegment?.segment?.segmentId
                    )
                }
            }
        }

        // An empty or single-cycle list gives an empty range. A transition runs from 27 s after
        // this cycle's start to the next call, or to the next cycle's start when it has no call;
        // e.g. a next cycle at 27_000 with its call at 29_700 gives a 2_700 ms gap.
        for (i in 0 until (cycles.size - 1)) {
            val current = cycles[i]
            val next = cycles[i + 1]
            val transitionStart = current.startMs + 27_000
            val transitionEnd = next.callSegment?.startMs ?: next.startMs
            if (transitionEnd > transitionStart) {
                val transitionGap = transitionEnd - transitionStart
                if (transitionGap >= 300) {
                    result += GapOpportunity(
                        gapType = GapType.CRRF_TRANSITION,
                        startMs = transitionStart,
                        endMs = transitionEnd,
                        durationMs = transitionGap,
                        precedingRole = CrrfRole.FLOW,
                        followingRole = CrrfRole.CALL,
                        cycleIndex = current.cycleIndex,
                        precedingSegmentId = null
                    )
                }
            }
        }
        // Per-cycle gaps come first and transitions after, so sorting is needed to put them in
        // time order.
        return result.sortedBy { it.startMs }
    }

    /**
     * Placeholder calls (no segment) and slots already moved to the subliminal guide layer are not
     * counted, so the result ranges from 0 to 3.
     */
    fun countConsciousSegments(cycle: CrrfCycle): Int {
        var count = 0
        val segments = listOfNotNull(cycle.callSegment, cycle.responseSegment, cycle.reflectionSegment)
        for (segment in segments) {
            if (segment.segment != null && segment.layer == LayerType.CONSCIOUS) {
                count++
            }
        }
        return count
    }

    /**
     * Only a placement whose segment has the given voice is moved, at −22 volume, onto the
     * subliminal guide layer; all other fields are copied unchanged.
     */
    fun applySublimalGuide(
        segment: SegmentPlacement?,
        type: ReferenceVoice
    ): SegmentPlacement? = if (segment != null) {
        if (segment.segment?.voice == type) {
            segment.copy(
                volume = -22f,
                layer = LayerType.SUBLIMINAL_GUIDE
            )
        } else {
            segment
        }
    } else {
        null
    }

    /**
     * Per cycle the order is call, response, reflection, with empty slots skipped; each copy is
     * tagged with its role.
     */
    fun flattenPlacements(cycles: List<CrrfCycle>): ArrayList<SegmentPlacement> {
        val result = ArrayList<SegmentPlacement>()
        for (cycle in cycles) {
            result += listOfNotNull(
                cycle.callSegment?.copy(crrfRole = CrrfRole.CALL),
                cycle.responseSegment?.copy(crrfRole = CrrfRole.RESPONSE),
                cycle.reflectionSegment?.copy(crrfRole = CrrfRole.REFLECTION)
            )
        }
        return result
    }

    /**
     * Progress values of 0.8 and above, including 1.0, give INTEGRATION; e.g. 0.5 is RISING and
     * 0.65 is PEAK.
     */
    fun phaseForProgress(progress: Float): JourneyPhase = when {
        progress < 0.2f -> JourneyPhase.OPENING
        progress < 0.6f -> JourneyPhase.RISING
        progress < 0.8f -> JourneyPhase.PEAK
        else -> JourneyPhase.INTEGRATION
    }

    /**
     * Picks an affirmation other than [currentAffirmationId] and [excludedAffirmationId] that has
     * segments and has not been used yet, skipping candidates whose theme does not fit the current one.
     */
    fun pickAlternateAffirmation(
        affirmations: List<Affirmation>,
        usedAffirmationIds: LinkedHashSet<String>,
        currentAffirmationId: String,
        segmentsByAff: Map<String, List<Segment>>,
        excludedAffirmationId: String?
    ): Affirmation? {
        // Only candidates with segments are counted, excluding the current one; e.g. three
        // affirmations where the other two are used give 0, so the set is cleared. The set belongs
        // to the caller, which sees the clearing.
        val unusedCandidates = affirmations
            .filter { it.id != currentAffirmationId && !segmentsByAff[it.id].isNullOrEmpty() }
            .count { it.id !in usedAffirmationIds }
        // Start over once fewer than two fresh candidates remain
        if (unusedCandidates < 2) {
            usedAffirmationIds.clear()
        }

        // Themes are resolved from the affirmations' own theme field, looked up by text.
        val themeResolver: ((String) -> String?)? = { text -> affirmations.firstOrNull { it.canonicalText == text }?.theme }
        // The resolver is always set, so the theme filter runs whenever the current affirmation is
        // in the list and its text resolves to a theme.
        val current = if (themeResolver != null) affirmations.firstOrNull { it.id == currentAffirmationId } else null
        val currentTheme = if (themeResolver != null && current != null) themeResolver(current.canonicalText) else null

        // Candidates are tried in list order, so deferred affirmations placed last are reached
        // only after earlier ones.
        for (candidate in affirmations) {
            if (candidate.id == currentAffirmationId || candidate.id == excludedAffirmationId ||
                candidate.id in usedAffirmationIds
            ) {
                continue
            }
            if (segmentsByAff[candidate.id].isNullOrEmpty()) {
                continue
            }
            if (themeResolver != null && current != null && currentTheme != null) {
                val candidateTheme = themeResolver(candidate.canonicalText)
                if (candidateTheme != null && !ThemeCompatibility.isCompatible(currentTheme, candidateTheme)) {
                    continue
                }
            }
            // Marking the pick as used makes the next call skip it, which is how the response and
            // reflection of one cycle get different affirmations.
            usedAffirmationIds.add(candidate.id)
            return candidate
        }
        return null
    }

    /**
     * The set is passed to findMatchingSegment as its used-segment filter and receives segmentIds,
     * so despite its name it holds segment ids.
     */
    fun pickUnusedSegment(
        pool: List<Segment>,
        usedAffirmations: LinkedHashSet<String>,
        userId: String?,
        allowedVoices: List<ReferenceVoice>,
        sourceKind: Perspective,
        voice: ReferenceVoice
    ): Segment? {
        if (voiceToggles.isVoiceEnabled(voice)) {
            val typeId = findMatchingSegment(pool, allowedVoices, sourceKind, usedAffirmations)
            typeId?.segmentId?.let(usedAffirmations::add)
            return typeId
        }

        val fallbackVoices = relaxedVoicesFor(userId, voice)
        val fallbackKind = resolveSourceKind(voiceToggles, voice)
        return findMatchingSegment(pool, fallbackVoices, fallbackKind, usedAffirmations)
            ?.also { segment -> segment.segmentId?.let(usedAffirmations::add) }
    }

    /**
     * Keeps no record of earlier picks, so two slots that search the same list can get the same
     * segment.
     */
    fun pickSegment(
        userId: String?,
        segments: List<Segment>,
        allowedVoices: List<ReferenceVoice>,
        sourceKind: Perspective,
        voice: ReferenceVoice
    ): Segment? = if (voiceToggles.isVoiceEnabled(voice)) {
        findMatchingSegment(segments, allowedVoices, sourceKind, emptySet())
    } else {
        val voices = relaxedVoicesFor(userId, voice)
        val voiceRole = resolveSourceKind(voiceToggles, voice)
        findMatchingSegment(segments, voices, voiceRole, emptySet())
    }

    /**
     * Voices that can carry the primary ("I") role for the given gender preference, limited to
     * enabled voices when some are disabled.
     */
    fun voicesFor(userId: String?): List<ReferenceVoice> {
        // Any userId other than "female" or "male", in any letter case, and null give [PM, FF].
        val preferred = when (userId?.lowercase()) {
            "female" -> listOf(ReferenceVoice.FF, ReferenceVoice.US)
            "male" -> listOf(ReferenceVoice.PM, ReferenceVoice.US)
            else -> listOf(ReferenceVoice.PM, ReferenceVoice.FF)
        }
        if (voiceToggles.isAllEnabled()) {
            return preferred
        }
        // US is always kept, whatever its toggle state.
        val enabled = preferred.filter { voiceToggles.isVoiceEnabled(it) || it == ReferenceVoice.US }
        if (enabled.any { it == ReferenceVoice.PM || it == ReferenceVoice.FF }) {
            return enabled
        }
        // The appended voice may itself be disabled, so the result always holds PM or FF; e.g.
        // "male" with PM off and FF on gives [US, FF].
        val primaryVoice = if (!voiceToggles.pmEnabled && voiceToggles.ffEnabled) {
            ReferenceVoice.FF
        } else if (userId?.lowercase() == "female") {
            ReferenceVoice.FF
        } else {
            ReferenceVoice.PM
        }
        return enabled + primaryVoice
    }

    /**
     * Despite the parameter names, both segments must be PF; they then match on the same
     * affirmation or on the same non-blank file path.
     */
    fun sameVoiceText(pfSegment: Segment?, sfSegment: Segment?): Boolean {
        if (pfSegment == null || sfSegment == null) return false
        if (pfSegment.voice != ReferenceVoice.PF || sfSegment.voice != ReferenceVoice.PF) return false
        if (pfSegment.affirmationId == sfSegment.affirmationId) return true
        val pfPath = pfSegment.filePath
        return pfPath.isNotBlank() && pfPath == sfSegment.filePath
    }

    /**
     * For PM the whole voicesFor list is used and then narrowed to voices the toggles report
     * enabled, unless all voices are enabled.
     */
    fun filterAllowedVoices(
        toggles: VoicePersonaToggles,
        primary: ReferenceVoice,
        userId: String?
    ): List<ReferenceVoice> {
        val preferred = if (primary == ReferenceVoice.PM) voicesFor(userId) else listOf(primary)
        return if (toggles.isAllEnabled()) preferred else preferred.filter(toggles::isVoiceEnabled)
    }

    fun resolveSourceKind(toggles: VoicePersonaToggles, voice: ReferenceVoice): Perspective = when (voice) {
        ReferenceVoice.PF -> if (toggles.ffEnabled) Perspective.I else Perspective.You
        ReferenceVoice.FF, ReferenceVoice.PM, ReferenceVoice.US, ReferenceVoice.UM, ReferenceVoice.UF -> Perspective.I
        ReferenceVoice.SF -> if (toggles.ffEnabled) Perspective.I else Perspective.You
        else -> Perspective.I
    }

    /** Voices to fall back to when [voice] is disabled. */
    fun relaxedVoicesFor(userId: String?, voice: ReferenceVoice): List<ReferenceVoice> = when (voice) {
        // E.g. PF requested with PM off gives [SF], and FF requested with FF and PF off gives
        // [SF].
        ReferenceVoice.FF -> if (voiceToggles.ffEnabled) {
            listOf(ReferenceVoice.FF)
        } else if (voiceToggles.pfEnabled) {
            listOf(ReferenceVoice.PF)
        } else {
            listOf(ReferenceVoice.SF)
        }
        ReferenceVoice.PF -> if (voiceToggles.pmEnabled) voicesFor(userId) else listOf(ReferenceVoice.SF)
        ReferenceVoice.SF -> if (voiceToggles.pmEnabled) voicesFor(userId) else listOf(ReferenceVoice.PF)
        else -> voicesFor(userId)
    }

    /**
     * Unlike resolveSourceKind, this ignores the FF toggle: PF and SF always get You.
     */
    fun defaultPerspectiveFor(voice: ReferenceVoice): Perspective =
        if (voice != ReferenceVoice.PM && voice != ReferenceVoice.FF && voice != ReferenceVoice.US &&
            voice != ReferenceVoice.UM && voice != ReferenceVoice.UF
        ) {
            Perspective.You
        } else {
            Perspective.I
        }

    /**
     * Moves the voice assigned to each cycle's slot to the subliminal guide layer, unless the cycle's
     * dominant pattern already features that voice or a full cycle would lose conscious segments.
     */
    fun rebalanceVoices(cycles: ArrayList<CrrfCycle>): ArrayList<CrrfCycle> {
        // Both names hold the same dominantVoice(); it fills slots 3 and 8 and is left out of the
        // rotation.
        val fallback = voiceRatioConfig.dominantVoice()
        val mainVoice = voiceRatioConfig.dominantVoice()
        val normalizedRatios = voiceRatioConfig.normalized()
        // The other voices ranked by normalized ratio, highest first; e.g. with PM dominant and FF
        // 0.1, SF 0.3, PF 0.2, the result is [SF, PF, FF].
        val rotatedVoices = listOf(
            ReferenceVoice.PM,
            ReferenceVoice.FF,
            ReferenceVoice.SF,
            ReferenceVoice.PF
        )
            .filter { it != mainVoice }
            .sortedByDescending { voice ->
                when (voice) {
                    ReferenceVoice.PM -> normalizedRatios.pmRatio
                    ReferenceVoice.FF -> normalizedRatios.ffRatio
                    ReferenceVoice.SF -> normalizedRatios.sfRatio
                    ReferenceVoice.PF -> normalizedRatios.pfRatio
                    else -> 0f
                }
            }

        // Slot 4 gets the top-ranked voice, slots 2, 6 and 7 the second, slots 3 and 8 the
        // dominant voice, and slots 1, 5 and 9 nothing; a rank missing from a short list leaves
        // its slot empty.
        val slotVoiceMap = mapOf(
            1 to null,
            2 to rotatedVoices.getOrNull(1),
            3 to fallback,
            4 to rotatedVoices.getOrNull(0),
            5 to null,
            6 to rotatedVoices.getOrNull(1),
            7 to rotatedVoices.getOrNull(1),
            8 to fallback,
            9 to null
        )

        // Slots repeat every nine cycles: cycle 0 is slot 1 and cycle 3 is slot 4, and the same
        // slot comes back at cycle 12.
        return cycles.mapTo(ArrayList(cycles.size)) { cycle ->
            val slot = (cycle.cycleIndex % 9) + 1
            // Slots 1, 5 and 9, or any slot with no voice, return the cycle untouched.
            val dominantVoice = slotVoiceMap[slot] ?: return@mapTo cycle
            val pattern = cycle.callResponsePattern
            val isDominantPattern = when (pattern) {
                CallResponsePattern.CR_PM_DOMINANT_A, CallResponsePattern.CR_PM_DOMINANT_B,
                CallResponsePattern.CR_PF_DOMINANT_A, CallResponsePattern.CR_SF_DOMINANT_A -> true
                else -> false
            }
            val preferredVoice = when (pattern) {
                CallResponsePattern.CR_PM_DOMINANT_A, CallResponsePattern.CR_PM_DOMINANT_B -> ReferenceVoice.PM
                CallResponsePattern.CR_PF_DOMINANT_A -> ReferenceVoice.PF
                CallResponsePattern.CR_SF_DOMINANT_A -> ReferenceVoice.SF
                else -> null
            }
            // A dominant pattern that already features this slot's voice keeps it conscious.
            if (isDominantPattern && preferredVoice == dominantVoice) {
                return@mapTo cycle
            }

            val dominantCycle = cycle.copy(
                callSegment = applySublimalGuide(cycle.callSegment, dominantVoice),
                responseSegment = applySublimalGuide(cycle.responseSegment, dominantVoice),
                reflectionSegment = applySublimalGuide(cycle.reflectionSegment, dominantVoice)
            )

            // The demotion is undone only when a full cycle of three conscious segments would lose
            // one; a cycle with two or fewer conscious segments is demoted freely.
            if (countConsciousSegments(cycle) >= 3 && countConsciousSegments(dominantCycle) < 3) {
                cycle
            } else {
                dominantCycle
            }
        }
    }

    /**
     * E.g. window 5 in RISING (offset 1) with builder offset 0 gives index 6, which is
     * CR_SF_PM_PF.
     */
    fun chooseCollisionPattern(windowIndex: Int, phase: JourneyPhase): CallResponsePattern {
        val phaseOffset = phaseOffsets[phase] ?: 0
        val index = windowIndex + phaseOffset + offset

        val patternIndex = index % patternCycle.size
        val basePattern = patternCycle[patternIndex]
        // With the default ratios the base pattern is returned, so the ratio rules below never
        // run.
        if (voiceRatioConfig.isDefault) return basePattern

        val adjustedRatios = voiceRatioConfig.withToggles(voiceToggles).normalized()
        // PM and FF weights are summed, so the two first-person voices compete as one group.
        val pmWeight = adjustedRatios.pmRatio + adjustedRatios.ffRatio
        val sfWeight = adjustedRatios.sfRatio
        val pfWeight = adjustedRatios.pfRatio

        // Ties go to the PM group, then to PF over SF; within the group FF wins only when its
        // ratio is strictly larger.
        val dominantVoice = if (pmWeight >= sfWeight && pmWeight >= pfWeight) {
            if (adjustedRatios.ffRatio > adjustedRatios.pmRatio) ReferenceVoice.FF else ReferenceVoice.PM
        } else if (pfWeight >= sfWeight) {
            ReferenceVoice.PF
        } else {
            ReferenceVoice.SF
        }
        val dominantRatio = listOf(pmWeight, sfWeight, pfWeight).max()

        // Only a voice above 0.55 can force a dominant pattern; below that, only the
        // every-third-window rule applies.
        if (dominantRatio > 0.55f) {
            val boostMultiplier =
                when (phase) {
                    JourneyPhase.OPENING -> 1.2f
                    JourneyPhase.RISING -> 1.0f
                    JourneyPhase.PEAK -> 0.7f
                    JourneyPhase.INTEGRATION -> 0.9f
                    JourneyPhase.CLOSURE -> 1.2f
                    else -> 1.0f
                }

            // E.g. a ratio of 0.7 in RISING gives 0.37 / 0.67 = 0.55, or 55 in hundredths; the
            // result is capped at 0.6.
            val boostProbability = ((dominantRatio - 0.33f) / 0.67f * boostMultiplier).coerceIn(0f, 0.6f)

            // Deterministic pseudo-random draw per window
            if ((windowIndex * 7 + 3) % 100 < (boostProbability * 100).toInt()) {
                // The draw (windowIndex × 7 + 3) % 100 is fixed per window: window 2 gives 17 < 55
                // and takes a dominant pattern, while window 8 gives 59 and does not. Even windows
                // use the A variant.
                val useA = windowIndex % 2 == 0
                return when (dominantVoice) {
                    ReferenceVoice.PM, ReferenceVoice.FF ->
                        if (useA) CallResponsePattern.CR_PM_DOMINANT_A
                        else CallResponsePattern.CR_PM_DOMINANT_B
                    ReferenceVoice.PF -> CallResponsePattern.CR_PF_DOMINANT_A
                    ReferenceVoice.SF -> CallResponsePattern.CR_SF_DOMINANT_A
                    ReferenceVoice.US, ReferenceVoice.UM, ReferenceVoice.UF -> CallResponsePattern.CR_STANDARD
                    else -> CallResponsePattern.CR_STANDARD
                }
            }
        }

        // Windows 0, 3, 6 and so on may swap the base pattern for one led by the dominant voice;
        // e.g. PF at 0.45 gives CR_PF_LEADS, and SF at 0.35 gives CR_REVERSED.
        if (windowIndex % 3 != 0) return basePattern

        return when (dominantVoice) {
            ReferenceVoice.PF -> when {
                pfWeight > 0.4f -> CallResponsePattern.CR_PF_LEADS
                pfWeight > 0.3f -> CallResponsePattern.CR_PF_SF_PM
                else -> basePattern
            }
            ReferenceVoice.SF -> when {
                sfWeight > 0.4f -> CallResponsePattern.CR_SF_PM_PF
                sfWeight > 0.3f -> CallResponsePattern.CR_REVERSED
                else -> basePattern
            }
            ReferenceVoice.PM, ReferenceVoice.FF ->
                if (pmWeight > 0.5f) CallResponsePattern.CR_STANDARD else basePattern
            ReferenceVoice.US, ReferenceVoice.UM, ReferenceVoice.UF -> basePattern
            else -> basePattern
        }
    }

    /**
     * Replaces segments in slots whose support voice is not allowed by the config with primary-voice
     * segments and re-times the cycle afterwards.
     */
    fun resolveCollisions(
        cycle: CrrfCycle,
        consciousSegments: List<Segment>,
        userId: String?
    ): CrrfCycle {
        // With BOTH support voices nothing is replaced, and the cycle is returned as built.
        if (config.supportVoices == SupportVoices.BOTH) {
            return cycle
        }

        // A cycle without a pattern is checked against CR_STANDARD's voice order.
        val pattern = cycle.callResponsePattern ?: CallResponsePattern.CR_STANDARD
        val slotVoices = pattern.voiceOrder()

        // Shared by all three slots, so a replacement prefers an affirmation not already used by
        // an earlier slot of this cycle.
        val usedAffirmations = LinkedHashSet<String>()
        val callResult = selectVoiceWithFallback(
            targetVoice = slotVoices.first,
            current = cycle.callSegment?.segment,
            pool = consciousSegments,
            userId = userId,
            usedAffirmations = usedAffirmations
        )
        val responseResult = selectVoiceWithFallback(
            targetVoice = slotVoices.second,
            current = cycle.responseSegment?.segment,
            pool = consciousSegments,
            userId = userId,
            usedAffirmations = usedAffirmations
        )
        val reflectionResult = selectVoiceWithFallback(
            targetVoice = slotVoices.third,
            current = cycle.reflectionSegment?.segment,
            pool = consciousSegments,
            userId = userId,
            usedAffirmations = usedAffirmations
        )

        // When no slot is replaced the same cycle object is returned, with its timing untouched.
        if (!callResult.replaced && !responseResult.replaced && !reflectionResult.replaced) {
            return cycle
        }

        // Re-timing keeps each slot at its offset but pushes it at least 400 ms after the slot
        // before. E.g. a replaced 5_000 ms call at start 0 runs 2_700–7_700, which moves the
        // response from 6_700 to 8_100 even though the response itself was not replaced.
        val callStart = cycle.startMs
        val call = withSegmentTiming(
            placement = cycle.callSegment,
            newSegment = callResult.segment,
            callOffsetMs = 2_700,
            fallbackStartMs = callStart + 2_700,
            startMs = callStart,
            force = callResult.replaced
        )
        // A placeholder call has no segment, so the response is then measured from the cycle
        // start, and its +6.7 s offset wins.
        val responseBase = if (call?.segment != null) call.endMs else callStart
        val responseStart = responseBase + 400
        val response = withSegmentTiming(
            placement = cycle.responseSegment,
            newSegment = responseResult.segment,
            callOffsetMs = 6_700,
            fallbackStartMs = responseStart,
            startMs = callStart,
            force = responseResult.replaced
        )
        // The reflection follows the latest filled slot before it; the +11.7 s offset still sets
        // its earliest start.
        val reflectionBase = when {
            response?.segment != null -> response.endMs
            call?.segment != null -> call.endMs
            else -> callStart
        }
        val reflectionStart = reflectionBase + 400
        val reflection = withSegmentTiming(
            placement = cycle.reflectionSegment,
            newSegment = reflectionResult.segment,
            callOffsetMs = 11_700,
            fallbackStartMs = reflectionStart,
            startMs = callStart,
            force = reflectionResult.replaced
        )

        return cycle.copy(
            callSegment = call,
            responseSegment = response,
            reflectionSegment = reflection
        )
    }

    /**
     * With a pattern, each role picks through pickSegmentForRole; otherwise PM, PF and SF picks
     * are made in the STANDARD order. Both share one used-segment set, so a segment fills at most
     * one slot.
     */
    fun buildCycle(
        cycleIndex: Int,
        startMs: Int,
        affirmationId: String,
        segments: List<Segment>,
        userId: String?,
        phase: JourneyPhase
    ): CrrfCycle {
        // Unlike the batch builders, a missing call gets a silent placeholder placement here, so
        // callers can rely on a non-null call placement.
        val collisionPattern = if (config.patternCycleEnabled) chooseCollisionPattern(cycleIndex, phase) else null
        val (call, response, reflection) = if (collisionPattern != null) {
            val (callVoice, responseVoice, reflectionVoice) = collisionPattern.voiceOrder()
            val usedSegmentIds = LinkedHashSet<String>()
            Triple(
                pickSegmentForRole(segments, usedSegmentIds, userId, callVoice),
                pickSegmentForRole(segments, usedSegmentIds, userId, responseVoice),
                pickSegmentForRole(segments, usedSegmentIds, userId, reflectionVoice)
            )
        } else {
            val usedSegmentIds = LinkedHashSet<String>()
            Triple(
                pickUnusedSegment(segments, usedSegmentIds, userId, voicesFor(userId), Perspective.I, ReferenceVoice.PM),
                pickUnusedSegment(
                    segments, usedSegmentIds, userId, listOf(ReferenceVoice.PF), Perspective.You, ReferenceVoice.PF
                ),
                pickUnusedSegment(
                    segments, usedSegmentIds, userId, listOf(ReferenceVoice.SF), Perspective.You, ReferenceVoice.SF
                )
            )
        }

        // The reflection level still depends on the phase passed in, so buildOpeningCycle's
        // reflections sit at −2.
        val callPlacement = call?.let {
            SegmentPlacement(
                it, null, startMs + 2_700, startMs + 2_700 + it.durationMs, 0f,
                SpatialPosition(), 0, 0, LayerType.CONSCIOUS
            )
        } ?: placeholderCallPlacement(startMs)
        val responsePlacement = response?.let {
            SegmentPlacement(
                it, null, startMs + 6_700, startMs + 6_700 + it.durationMs, 0f,
                SpatialPosition(), 0, 0, LayerType.CONSCIOUS
            )
        }
        val reflectionPlacement = reflection?.let {
            SegmentPlacement(
                it, null, startMs + 11_700, startMs + 11_700 + it.durationMs, reflectionVolume(phase),
                SpatialPosition(), 0, 0, LayerType.CONSCIOUS
            )
        }
        // The replacement pool is the cycle's own segment list, not every segment of the journey.
        return resolveCollisions(
            CrrfCycle(
                cycleIndex, startMs, affirmationId, callPlacement, responsePlacement,
                reflectionPlacement, callResponsePattern = collisionPattern, userVoiceSubliminalInject = false, scheduleStartMs = 0
            ),
            segments,
            userId
        )
    }

    /**
     * Decides per slot whether to swap the current segment for a PM or FF segment from the pool.
     * It records the affirmation of the kept or chosen segment in the shared set, so that later
     * slots avoid it.
     */
    fun selectVoiceWithFallback(
        targetVoice: ReferenceVoice,
        current: Segment?,
        pool: List<Segment>,
        userId: String?,
        usedAffirmations: LinkedHashSet<String>
    ): ResolvedSupportSlot {
        // Support-voice setting by ordinal: 0 replaces PF and SF, 1 only PF, 2 only SF, 3 neither
        val replaceable = when (config.supportVoices.ordinal) {
            0 -> targetVoice == ReferenceVoice.PF || targetVoice == ReferenceVoice.SF
            1 -> targetVoice == ReferenceVoice.PF
            2 -> targetVoice == ReferenceVoice.SF
            3 -> false
            else -> throw NoWhenBranchMatchedException()
        }
        // Slots that may not be replaced keep their segment, but still mark its affirmation as
        // used for the slots after them.
        if (!replaceable) {
            current?.affirmationId?.let(usedAffirmations::add)
            return ResolvedSupportSlot(current, false)
        }

        // voicesFor always contains PM or FF, so this set is never empty and the null branch below
        // is not reached.
        val primaryVoices = voicesFor(userId)
            .filter { it == ReferenceVoice.PM || it == ReferenceVoice.FF }
            .toSet()
        val replacement = if (primaryVoices.isNotEmpty()) {
            // Placeholders are skipped; an affirmation not yet used is preferred, but a used one
            // is accepted rather than leaving the slot unchanged.
            val candidates = pool.filter { it.voice in primaryVoices && !it.isPlaceholder }
            candidates.firstOrNull { it.affirmationId !in usedAffirmations } ?: candidates.firstOrNull()
        } else {
            null
        }
        if (replacement == null) {
            current?.affirmationId?.let(usedAffirmations::add)
            return ResolvedSupportSlot(current, false)
        }
        usedAffirmations.add(replacement.affirmationId)
        // Picking the segment already in the slot counts as not replaced, so the slot keeps its
        // timing unless another slot forces a shift.
        return ResolvedSupportSlot(replacement, replacement.segmentId != current?.segmentId)
    }

    /**
     * Finds a segment with one of [allowedVoices] and [sourceKind], trying the voices in order; falls
     * back to any perspective of those voices. Segments in [usedSegmentIds] are skipped.
     */
    fun findMatchingSegment(
        segments: List<Segment>,
        allowedVoices: List<ReferenceVoice>,
        sourceKind: Perspective,
        usedSegmentIds: Set<String>
    ): Segment? {
        // The filter is skipped for an empty set, so the caller's list is searched directly.
        val candidates = if (usedSegmentIds.isNotEmpty()) {
            segments.filter { it.segmentId !in usedSegmentIds }
        } else {
            segments
        }
        for (voice in allowedVoices) {
            candidates.firstOrNull { it.voice == voice && it.perspective == sourceKind }?.let { return it }
        }
        val voiceSet = allowedVoices.toSet()
        candidates.firstOrNull { it.voice in voiceSet && it.perspective == sourceKind }?.let { return it }
        // An empty allowed list returns null here.
        return candidates.firstOrNull { it.voice in voiceSet }
    }

    /**
     * Places [newSegment] no earlier than its slot offset, clamping its length so it ends within the
     * 24.3 s cycle window.
     */
    fun withSegmentTiming(
        placement: SegmentPlacement?,
        newSegment: Segment?,
        callOffsetMs: Int,
        fallbackStartMs: Int,
        startMs: Int,
        force: Boolean
    ): SegmentPlacement? {
        // No new segment keeps the old placement as it is, which may itself be null.
        if (newSegment == null) {
            return placement
        }
        val placedStart = max(startMs + callOffsetMs, fallbackStartMs)
        // An unforced slot whose segment and start are unchanged keeps its placement object.
        if (!force && placement != null && placement.startMs == placedStart && placement.segment == newSegment) {
            return placement
        }
        // E.g. a reflection placed at 11_700 in a cycle starting at 0 has 12_600 ms left, so a
        // 15_000 ms segment is cut to 12_600. A slot starting past the window end gets 1 ms.
        val available = (startMs + 24_300 - placedStart).coerceAtLeast(1)
        val duration = newSegment.durationMs.coerceIn(1, available)
        // The old placement's recording, volume, position and layer carry over, so a slot already
        // demoted or given a volume keeps it; a new slot defaults to 0 and CONSCIOUS.
        return SegmentPlacement(
            newSegment,
            placement?.userRecording,
            placedStart,
            placedStart + duration,
            placement?.volume ?: 0f,
            placement?.spatialPosition ?: SpatialPosition(),
            0,
            0,
            placement?.layer ?: LayerType.CONSCIOUS
        )
    }

    /**
     * Weighted choice between coherent mix, exact match and harmony delivery. Weight taken away
     * from exact match and harmony moves to the coherent mix, so the weights still sum to the base
     * total before the ratio boost.
     */
    fun chooseMixType(
        phase: JourneyPhase,
        hasSfSegment: Boolean,
        hasPfSupport: Boolean,
        hasExternalVoice: Boolean,
        journeyType: String,
        rng: Random,
        journeyFlow: JourneyFlowConfig? = null
    ): ContentDeliveryMode {
        // A flow config replaces the phase table and also turns off the ratio boost below.
        val weights = if (journeyFlow != null) {
            Triple(
                journeyFlow.coherentMixRatio,
                journeyFlow.exactMatchRatio,
                journeyFlow.harmonyPairRatio
            )
        } else {
            phaseWeights[phase] ?: Triple(0.7f, 0.2f, 0.1f)
        }
        val coherentBase = weights.first
        val exactBase = weights.second
        val harmonyBase = weights.third

        // A clearly dominant voice ratio makes exact matches more likely
        var ratioBoost = 1.0f
        // FF's ratio is not among those compared, so only a PM, PF or SF ratio above 0.5 gives the
        // 1.5 boost.
        if (journeyFlow == null && !voiceRatioConfig.isDefault) {
            val adjusted = voiceRatioConfig.withToggles(voiceToggles).normalized()
            if (max(adjusted.pmRatio, max(adjusted.pfRatio, adjusted.sfRatio)) > 0.5f) {
                ratioBoost = 1.5f
            }
        }

        // The EXTERNAL_DYNAMIC_FEMALE type gets no exact matches without PF support; otherwise an
        // SF segment gets the full weight, PF support alone gets 60 % of it, and neither gets
        // none.
        val exactWeight = if (journeyType != "EXTERNAL_DYNAMIC_FEMALE" || hasPfSupport) {
            when {
                hasSfSegment -> ratioBoost * exactBase
                hasPfSupport -> ratioBoost * (0.6f * exactBase)
                else -> 0f
            }
        } else {
            0f
        }

        // A PF ratio of 0.3 keeps the base weight; 0.6 or more doubles it, and 0 removes it.
        var harmonyWeight = if (!voiceRatioConfig.isDefault) {
            (voiceRatioConfig.withToggles(voiceToggles).normalized().pfRatio / 0.3f).coerceIn(0f, 2f) * harmonyBase
        } else {
            harmonyBase
        }
        val bothSupportVoices = config.supportVoices == SupportVoices.BOTH
        // Harmony needs an external voice and BOTH support voices; if either is missing, its whole
        // weight moves to the coherent mix.
        if (!hasExternalVoice || !bothSupportVoices) {
            harmonyWeight = 0f
        }

        // Weight removed from exact match and harmony goes to the coherent mix
        val coherentWeight = harmonyBase - harmonyWeight + (exactBase - exactWeight + coherentBase)
        // Cumulative bounds: e.g. RISING with the default ratios, an SF segment, an external voice
        // and BOTH gives coherent 0.45, exact 0.15 and harmony 0.40, so the bounds are 0.45, 0.60
        // and 1.0.
        val exactThreshold = exactWeight + coherentWeight
        val totalWeight = harmonyWeight + exactThreshold
        if (totalWeight <= 0.0f) return ContentDeliveryMode.COHERENT_MIX

        // Drawing against the total, not against 1.0, keeps the choice proportional even when the
        // boost pushes the sum above 1.
        val targetWeight = rng.nextFloat() * totalWeight
        return when {
            targetWeight < coherentWeight -> ContentDeliveryMode.COHERENT_MIX
            targetWeight < exactThreshold -> {
                // A triplet needs an SF segment and a journey type other than
                // EXTERNAL_DYNAMIC_FEMALE; otherwise the exact match is a duo.
                if (hasSfSegment && journeyType != "EXTERNAL_DYNAMIC_FEMALE") {
                    ContentDeliveryMode.EXACT_MATCH_TRIPLET
                } else {
                    ContentDeliveryMode.EXACT_MATCH_DUO
                }
            }
            else -> {
                // A second draw from the same rng picks the harmony pair, favouring SF_PF with a
                // 0.8 chance unless the flow config sets its own weight.
                val sfPfWeight = journeyFlow?.sfPfHarmonyWeight ?: 0.8f
                if (rng.nextFloat() < sfPfWeight) {
                    ContentDeliveryMode.HARMONY_SF_PF
                } else {
                    ContentDeliveryMode.HARMONY_TF_PF
                }
            }
        }
    }
}
