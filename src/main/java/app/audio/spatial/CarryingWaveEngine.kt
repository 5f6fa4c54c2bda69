package app.audio.spatial

import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.journey3.SegmentPlacement
import app.journey3.SpatialPosition
import common.api.RandomFactory

object CarryingWaveEngine {

    /**
     * Default echo presets for the Carrying Wave.
     *
     * delayAfterPreviousMs is the *incremental* delay after the previous echo (or after
     * the parent segment for the first echo). The engine accumulates these
     * to get the absolute timeline position.
     */
    val presets = listOf(
        EchoConfig(/* volumeDb */ -10f, /* distance */ 1.8f, /* lowpassHz */ 3600f, /* reverbDecayS */ 0.2f, /* delayAfterPreviousMs */ 500, /* elevationShiftDeg */ 8.0f),
        EchoConfig(/* volumeDb */ -19f, /* distance */ 2.7f, /* lowpassHz */ 2700f, /* reverbDecayS */ 0.5f, /* delayAfterPreviousMs */ 700, /* elevationShiftDeg */ 15.0f),
    )

    /** Recording time reserved per echo when fitting the chain into the available window. */
    private const val MIN_AVAIL_MS = 800

    /**
     * Generate echo placements for a single segment.
     *
     * @param sourceSegment  The segment being played.
     * @param parentPlacement  Where the parent segment sits in the recording.
     * @param presets  Base echo config. When [chainOffsetMs] is non-null the list
     *                 is density-adapted before it is fitted into the available window.
     * @param maxEndMs  Hard ceiling — no echo may start or end beyond this.
     * @param chainOffsetMs  Passing [chainOffsetMs] enables density adaptation:
     *                       late-chain (heavy) segments get fewer or no echoes.
     *                       Pass null to skip adaptation.
     * @return  Filtered list of EchoPlacements (may be empty).
     */
    fun generateEchoes(
        sourceSegment: Segment,
        parentPlacement: SegmentPlacement,
        presets: List<EchoConfig>,
        maxEndMs: Int,
        seed: Long = 0L,
        chainOffsetMs: Int? = null,
        voice: ReferenceVoice?,
    ): ArrayList<EchoPlacement> {
        val placed = ArrayList<EchoPlacement>()
        // Mixing in the parent start gives each placement its own jitter, while the same seed and
        // placement repeat it exactly.
        val crng = RandomFactory.seeded(seed xor parentPlacement.startMs.toLong())

        // ── Density adaptation ───────────────────────────────────────────────
        // Keep early-chain segments (breathing room), reduce late-chain (thick).
        // The remaining budget out of 27 000 ms decides how many presets are kept.
        val adapted = if (chainOffsetMs != null) {
            val durationMs = 27_000L
            val chainAfter = parentPlacement.endMs - chainOffsetMs
            val chainRemaining = durationMs - chainAfter
            // Example: a parent ending at 20 000 ms with chainOffsetMs 0 leaves 7 000 ms, so 2
            // presets are kept. take() returns the whole list when keepCount exceeds its size.
            val keepCount = if (chainRemaining >= 10_800L) 4
                            else if (chainRemaining >= 5_400L) 2
                            else if (chainRemaining >= 2_700L) 1
                            else 0
            presets.take(keepCount)
        } else {
            presets
        }

        // Keep only the echoes whose cumulative delay (plus reserve) fits the window.
        // If none fit but there is room, place one echo with a shortened delay.
        val availMs = maxEndMs - parentPlacement.endMs
        // availMs of Int.MAX_VALUE / 2 or more counts as unbounded, and fitting is skipped. A
        // negative availMs fits nothing and places no echo.
        val effectivePresets = if (availMs < Int.MAX_VALUE / 2) {
            var fitCount = 0
            var chainMs = 0
            for (preset in adapted) {
                // Each fitted echo reserves its delay plus 800 ms, cumulatively. With the default
                // delays that is 500 + 800 = 1 300, then 700 + 800 + 1 300 = 2 800; availMs 2 000
                // fits one echo.
                chainMs = preset.delayAfterPreviousMs + MIN_AVAIL_MS + chainMs
                if (chainMs > availMs) break
                fitCount++
            }
            // The fallback needs at least 950 ms. availMs 1 000 gives a 200 ms delay, never above
            // the last preset's delay.
            if (fitCount == 0 && adapted.isNotEmpty() && availMs >= MIN_AVAIL_MS + 150) {
                val delayMs = (availMs - MIN_AVAIL_MS).coerceAtLeast(150)
                    .coerceAtMost(adapted.last().delayAfterPreviousMs)
                listOf(EchoConfig.copy(adapted.last(), 0f, delayMs, 1))
            } else {
                adapted.take(fitCount)
            }
        } else adapted

        // ── Duration-aware delay scaling ─────────────────────────────────────
        // Short segments (<2s) → shorter delays (0.6×). Long segments (>4s) → longer delays (1.4×).
        val dMul = when {
            sourceSegment.durationMs < 2000 -> 0.6f
            sourceSegment.durationMs > 4000 -> 1.4f
            else                   -> 1.0f
        }
        // Scaling runs after fitting, so a 1.4× delay can exceed the fitted window; the ceiling
        // checks in the loop still apply. Example: 500 ms becomes 300 or 700 ms.
        val scaledPresets = effectivePresets.map {
            EchoConfig.copy(
                it, 0f, (it.delayAfterPreviousMs * dMul).toInt(), 1,
            )
        }

        // Echoes are sequential: cursor starts at the parent end and moves
        // 800ms past the start of each placed echo.
        var cursor = parentPlacement.endMs

        for ((index, preset) in scaledPresets.withIndex()) {

            // Delay between echoes: base ± 20% jitter.
            val jitterRange = 0.20f
            // A draw of 0.75 gives 500 × 1.1 = 550 ms. Zero or negative delays are used as they
            // are.
            val effectiveDelay = if (preset.delayAfterPreviousMs > 0) {
                (preset.delayAfterPreviousMs * (1f + (crng.nextFloat() * 2f - 1f) * jitterRange)).toInt().coerceAtLeast(0)
            } else preset.delayAfterPreviousMs

            val startMs = cursor + effectiveDelay
            // The end uses the full segment length and is clamped to maxEndMs only when stored.
            val endMs   = startMs + sourceSegment.durationMs

            // Hard ceiling: drop this echo and all subsequent ones
            if (startMs >= maxEndMs) break

            // Minimum recording window: don't place echoes that start less than
            // 800ms before maxEndMs.
            if (startMs + MIN_AVAIL_MS > maxEndMs) break

            // Each echo = full segment playback, spatially placed
            val parentAz = parentPlacement.spatialPosition.azimuth
            val parentElevation = parentPlacement.spatialPosition.elevation
            // Flock wobble: deterministic oscillation around the parent position.
            // Echo n is offset by (n + 1) × 25°.
            val wobbleDeg = (index + 1) * 25f
            // Null and unlisted voices alternate, starting positive; e.g. echo 1 swings 50° to the
            // negative side.
            val wobbleSign = when (voice) {
                ReferenceVoice.WHISPER     -> -1f
                ReferenceVoice.MALE_DEEP   -> -1f
                ReferenceVoice.ANIME       -> 1f
                ReferenceVoice.CHILD       -> if (index % 2 == 0) -1f else 1f
                else                       -> if (index % 2 == 0) 1f else -1f
            }
            // Azimuth is clamped to ±90°; elevation and distance are taken as given.
            val spatialPosition = SpatialPosition(
                (parentAz + wobbleDeg * wobbleSign).coerceIn(-90f, 90f),
                parentElevation + preset.elevationShiftDeg,
                preset.distance,
            )

            placed.add(
                EchoPlacement(
                    echoIndex     = index,
                    segmentId     = sourceSegment.segmentId,
                    startMs       = startMs,
                    endMs         = endMs.coerceAtMost(maxEndMs),
                    volumeDb      = preset.volumeDb,
                    spatialPosition = spatialPosition,
                    lowpassHz     = preset.lowpassHz,
                    reverbDecayS  = preset.reverbDecayS,
                )
            )

            // The next delay counts from 800 ms after this echo's start, not its end, so echoes of
            // longer segments overlap. Example: start 1 500 ms gives cursor 2 300 ms.
            cursor = (startMs + MIN_AVAIL_MS).coerceAtMost(maxEndMs)
        }

        if (placed.isNotEmpty()) {
            EchoStats.sourcesPlaced.incrementAndGet()
            EchoStats.placementsTotal.addAndGet(placed.size)
            // Bucket counters are updated under statsLock so concurrent calls don't lose
            // increments.
            synchronized(EchoStats.statsLock) {
                val _i = EchoStats.bucketIndex(availMs)
                EchoStats.availPlacedByBucket[_i] = EchoStats.availPlacedByBucket[_i] + 1
            }
            // Dump each placed echo with full params
            val srcId = sourceSegment.segmentId
            val chainCount = scaledPresets.size
            val placedCount = placed.size
            val startMs = parentPlacement.endMs
            println("[ECHO] CarryingWaveEngine.generateEchoes: source=$srcId voice=$voice chain=$chainCount placed=$placedCount startMs=$startMs maxEndMs=$maxEndMs")
            placed.forEachIndexed { i, e ->
                val s = e.startMs
                val en = e.endMs
                val v = e.volumeDb
                val az = e.spatialPosition.azimuth
                println("[ECHO]   echo[$i]: $s-${en}ms vol=${v}dB az=${az}")
            }
        } else {
            EchoStats.dropsTotal.incrementAndGet()
            synchronized(EchoStats.statsLock) {
                val _i = EchoStats.bucketIndex(availMs)
                EchoStats.availDropsByBucket[_i] = EchoStats.availDropsByBucket[_i] + 1
            }
            val srcId = sourceSegment.segmentId
            // Logs the preset count before adaptation next to the count after fitting and scaling.
            val presetsCount = presets.size
            val adaptedCount = scaledPresets.size
            println("[ECHO] CarryingWaveEngine.generateEchoes: source=$srcId — NO echoes placed (chain=$presetsCount adapted=$adaptedCount availMs=$availMs)")
        }
        return placed
    }
}
