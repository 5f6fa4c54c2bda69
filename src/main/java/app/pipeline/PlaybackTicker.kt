/*
 * Each update call maps a playback position onto a journey plan and publishes the result. It
 * writes position and total to the session settings, splits time into 27-second cycles and role
 * windows, and builds a subtitle only when the role changes. It then derives a journey phase from
 * overall progress and sets the mix voice count. It fires harmony triggers and decays the mix
 * level. About once per second of position, it writes counters into the two stats refs. The role
 * holder, lastSyncMs and nextHarmonyIndex carry state between calls, so update expects positions
 * from one continuous playback.
 */
package app.pipeline

import app.audio4.PostPositionRef
import app.audio4.PostStatusRef
import app.journey3.CrrfRole
import app.journey3.JourneyPhase
import app.journey3.JourneyPlan
import model.Provenance

class PlaybackTicker(
    val plan: JourneyPlan,
    val bridge: SessionSettings,
    val neuroacousticController: MixState,
    val harmonyConvergenceTriggers: LongArray,
    val statsPrimary: PostPositionRef,
    val statsSecondary: PostStatusRef,
) {
    /**
     * Playback position, not wall time, of the last stats write; starting at 0 means the first
     * write happens once the position reaches 1000.
     */
    var lastSyncMs: Long = 0L
    /**
     * Index into harmonyConvergenceTriggers of the next trigger still to fire; it only grows.
     */
    var nextHarmonyIndex: Int = 0

    /**
     * Intended to run repeatedly with the current position; each step reads the plan and writes
     * the bridge or mix state, and only the role, harmony and sync steps depend on earlier calls.
     */
    fun update(
        skipDelta: Float,
        playbackSpeed: Float,
        positionMs: Long,
        remainingPayloadMs: Int,
    ) {
        val totalDurationMs = plan.totalDurationMs
        bridge.durationMs.value = positionMs
        bridge.totalMs.value = totalDurationMs

        val cycleLength = 27_000L
        // Example: position 60_000 gives cycle 2 and phaseProgress 6_000, which falls in the
        // RESPONSE window.
        val cycleIndex = (positionMs / cycleLength).toInt()
        // Positions past the last cycle stay on the last cycle; plan.crrfCycles must be non-empty,
        // since coerceIn rejects a maximum below the minimum.
        val coercedIndex = cycleIndex.coerceIn(0, plan.crrfCycles.size - 1)
        bridge.count.value = coercedIndex

        val phaseProgress = positionMs % cycleLength
        val newRole = when {
            phaseProgress < 6_000L -> CrrfRole.CALL
            phaseProgress < 14_000L -> CrrfRole.RESPONSE
            phaseProgress < 22_000L -> CrrfRole.REFLECTION
            else -> CrrfRole.FLOW
        }

        // getAndSet swaps in the new role and returns the old one, so the subtitle work below runs
        // once per role transition rather than on every tick.
        val previousRole = bridge.roleHolder.getAndSet(newRole)
        if (previousRole != newRole) {
            // Stamped with wall-clock time, unlike the position-based values around it.
            bridge.roleChangedAt.value = System.currentTimeMillis()

            if (coercedIndex < plan.crrfCycles.size) {
                val cycle = plan.crrfCycles[coercedIndex]
                val segment = when (newRole) {
                    CrrfRole.CALL -> cycle.callSegment
                    CrrfRole.RESPONSE -> cycle.responseSegment
                    CrrfRole.REFLECTION -> cycle.reflectionSegment
                    CrrfRole.FLOW -> cycle.flowSegment
                }

                val affirmation = plan.affirmationIndex[cycle.affirmationId]
                val subtitleText = affirmation?.canonicalText ?: cycle.affirmationId
                // Zero when the role has no segment.
                val durationHint = segment?.let { it.endMs - it.startMs } ?: 0
                // False whenever the segment is missing, because userRecording is then null, even
                // though the provenance check alone would pass.
                val hasUserAudio = segment?.provenance != Provenance.SUBSTITUTED &&
                    segment?.userRecording != null
                val voiceLabel = segment?.segment?.voice?.name ?: ""

                if (newRole == CrrfRole.CALL || newRole == CrrfRole.RESPONSE) {
                    bridge.subtitle.value = SubtitleSnapshot(
                        text = subtitleText,
                        role = newRole.name,
                        addressedToUser = hasUserAudio,
                        combinedAtMs = System.currentTimeMillis(),
                        durationMs = durationHint,
                        spatialAzimuth = segment?.spatialPosition?.azimuth ?: 0f,
                        voiceName = voiceLabel,
                    )
                } else {
                    // REFLECTION and FLOW clear the subtitle rather than leaving the previous CALL
                    // or RESPONSE text on screen.
                    bridge.subtitle.value = SubtitleSnapshot.EMPTY
                }
            }
        }

        // Guards against a zero or negative total; for example, 45_000 of 100_000 gives 0.45,
        // which maps to RISING.
        val progress = if (totalDurationMs > 0L) {
            positionMs.toFloat() / totalDurationMs.toFloat()
        } else {
            0f
        }
        val journeyPhase = when {
            progress < 0.20f -> JourneyPhase.OPENING
            progress < 0.50f -> JourneyPhase.RISING
            progress < 0.70f -> JourneyPhase.PEAK
            progress < 0.90f -> JourneyPhase.INTEGRATION
            else -> JourneyPhase.CLOSURE
        }
        bridge.phase.value = journeyPhase

        // The phase's ordinal is capped at the last index of the weights array.
        neuroacousticController.voiceCount = journeyPhase.ordinal.coerceIn(
            0,
            neuroacousticController.weights.size - 1,
        )

        // Triggers are consumed in array order and at most one per call, so a jump past several
        // triggers fires them on successive ticks.
        if (nextHarmonyIndex < harmonyConvergenceTriggers.size &&
            positionMs >= harmonyConvergenceTriggers[nextHarmonyIndex]
        ) {
            bridge.harmonyChange.value = harmonyConvergenceTriggers[nextHarmonyIndex]
            if (neuroacousticController.binauralEnabled) {
                neuroacousticController.level = neuroacousticController.maxDepth
            }
            nextHarmonyIndex++
        }

        // Runs on the same tick as a trigger boost, so after a trigger the level is maxDepth minus
        // one step. With level 1.0 and stepScale 0.002, one tick leaves 0.8, and the floor keeps
        // it at 0.
        if (neuroacousticController.level > 0f) {
            neuroacousticController.level = (
                neuroacousticController.level - (neuroacousticController.stepScale * 100f)
                ).coerceAtLeast(0f)
        }

        // After a backward seek the difference is negative, so no write happens until the position
        // passes the old lastSyncMs by a full second.
        if (positionMs - lastSyncMs >= 1000L) {
            lastSyncMs = positionMs

            statsPrimary.target.droppedFrames.set(positionMs)
            statsPrimary.target.retryCount.set(totalDurationMs)
            statsPrimary.target.sentBytes.incrementAndGet()

            // Uses the unclamped cycle index, so these writes stop once the position runs past the
            // planned cycles.
            if (cycleIndex < plan.crrfCycles.size) {
                statsSecondary.owner.droppedFrames.set(positionMs)
                statsSecondary.owner.eventIndex.set(remainingPayloadMs)
                // The two floats are stored as their IEEE 754 bit patterns so they fit the integer
                // counters.
                statsSecondary.owner.sampleCount.set(skipDelta.toRawBits())
                statsSecondary.owner.errorCount.set(playbackSpeed.toRawBits())
                statsSecondary.owner.receivedBytes.incrementAndGet()
            }
        }
    }
}
