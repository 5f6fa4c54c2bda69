/*
 * Builds the layer placements for one cycle, giving each active layer a segment, a start time, a
 * spatial position, a volume and crossfades. buildPlacements walks the layer table in order. Layer
 * 0 gets the primary segment, and later layers get the first unused corpus segments, falling back
 * to the primary when none are left. Delays get seeded jitter, and layers from index 4 take a
 * position blended from a motion profile. Any layer that would run past 27000 ms after
 * cycleStartMs is dropped, and the other layers are still kept.
 */
package app.audio.spatial

import app.audio4.TextBuilders
import app.journey3.LayerType
import app.journey3.Segment
import app.journey3.SegmentPlacement
import app.journey3.SpatialPosition
import app.pipeline.PlanAssembler
import common.api.RandomFactory

class DancingNineEngine(
    val motionEngine: MotionProfiles = MotionProfiles
) {
    val spreadScale: Float = 0.2f // relative jitter applied to layer delays

    companion object {
        val subliminalLayers = listOf(
            DancingLayerConfig(
                0,
                "PRIMARY",
                0f,
                0f,
                0f,
                1.0f,
                0,
                LayerType.CONSCIOUS
            ),
            DancingLayerConfig(
                1,
                "SUBLIMINAL_GUIDE",
                -12f,
                -30f,
                0f,
                1.2f,
                200,
                LayerType.SUBLIMINAL_GUIDE
            ),
            DancingLayerConfig(
                2,
                "SUBLIMINAL_MIST",
                -18f,
                30f,
                -5f,
                1.4f,
                500,
                LayerType.SUBLIMINAL_MIST
            ),
            DancingLayerConfig(
                3,
                "SPATIAL_FLOCK",
                -6f,
                0f,
                10f,
                1.3f,
                0,
                LayerType.SUBLIMINAL_GUIDE
            ),
        )

        /**
         * This is the table buildPlacements reads, and layers are taken from the front, so a
         * requested width of 3 uses only the first three entries.
         */
        val dancingNineLayers = listOf(
            DancingLayerConfig(0, "PRIMARY",     0f,   0f,    0f,  1.0f, 0,   LayerType.CONSCIOUS),
            DancingLayerConfig(1, "BIO_GROUND", -12f,  0f,  -15f,  0.8f, 100, LayerType.SUBLIMINAL_GUIDE),
            DancingLayerConfig(2, "EMOTIONAL",  -15f,  60f,  0f,  1.2f, 200, LayerType.SUBLIMINAL_GUIDE),
            DancingLayerConfig(3, "SOCIAL",     -18f, -60f,  5f,  1.3f, 300, LayerType.SUBLIMINAL_MIST),
            DancingLayerConfig(4, "SOMATIC",    -21f,  180f, 0f,  1.1f, 400, LayerType.DANCING_NINE),
            DancingLayerConfig(5, "META",       -24f,  0f,   30f, 1.5f, 500, LayerType.DANCING_NINE),
            DancingLayerConfig(6, "GENETIC",    -27f, -120f, 15f, 1.6f, 600, LayerType.DANCING_NINE),
            DancingLayerConfig(7, "NONLOCAL",   -30f,  120f, 25f, 1.8f, 700, LayerType.DANCING_NINE),
            DancingLayerConfig(8, "SUBSTRATE",  -38f,  0f,   45f, 2.0f, 800, LayerType.DANCING_NINE)
        )
    }

    val substrateLayers = listOf(
        DancingLayerConfig(4, "SOMATIC_SUB",    -27f,  180f,  0f,  1.1f, 400, LayerType.SUBLIMINAL_MIST),
        DancingLayerConfig(5, "META_SUB",       -30f,  0f,    30f, 1.5f, 500, LayerType.SUBLIMINAL_GUIDE),
        DancingLayerConfig(6, "GENETIC_SUB",    -33f,  -120f, 15f, 1.6f, 600, LayerType.SUBLIMINAL_MIST),
        DancingLayerConfig(7, "NONLOCAL_SUB",   -36f,  120f,  25f, 1.8f, 700, LayerType.SUBLIMINAL_SUBSTRATE),
        DancingLayerConfig(8, "SUBSTRATE_SUB",  -44f,  0f,    45f, 2.0f, 800, LayerType.SUBLIMINAL_SUBSTRATE)
    )

    /**
     * Build the layer placements for one cycle.
     * The number of layers is [requestedWidth], clamped to the available layers.
     * Layer 4+ use dynamic motionEngine to position correctly at any bar.
     */
    fun buildPlacements(
        primarySegment: Segment,
        corpusSegments: List<Segment>,
        cycleStartMs: Int,
        durationMs: Int,
        densityMode: DensityMode,
        profileId: Int = 1,
        is9d9Forced: Boolean = false,
        requestedWidth: Int = 1,
        feelAvgBpm: Int = 96,
    ): List<DancingNinePlacement> {
        val results = mutableListOf<DancingNinePlacement>()
        // The generator is seeded from the cycle start, and one float is drawn for each layer with
        // a positive delay, so the jitter a layer gets depends on the layers before it.
        val rng = RandomFactory.create(cycleStartMs.toLong())

        val layers = dancingNineLayers

        // The width is forced into 1..9 to match this nine-entry table, so a width of 0 still
        // gives the primary layer and a width of 12 gives all nine.
        val clampedDepth = requestedWidth.coerceIn(1, layers.size)
        val activeLayers = layers.take(clampedDepth)

        if (is9d9Forced) {
            // Layer 0 uses the primary, so only width - 1 corpus segments are needed; a shortfall
            // is only logged, and the layers without a segment of their own reuse the primary
            // below.
            val requiredSegments = clampedDepth - 1
            if (corpusSegments.size < requiredSegments) {
                println("[DancingNineEngine] width=$clampedDepth force9d9: ${corpusSegments.size}/$requiredSegments additional segments — keeping $clampedDepth layers with reuse")
            }
        }

        // The set starts with the primary's id, so a corpus entry with that id is never picked for
        // another layer.
        val usedIds = mutableSetOf(primarySegment.segmentId)

        for (layer in activeLayers) {
            val currentSegment: Segment
            val baseStartMs: Int
            if (layer.layerIndex == 0) {
                 currentSegment = primarySegment
                 // The primary starts at cycleStartMs with no delay or jitter.
                 baseStartMs = cycleStartMs
            } else {
                 // This is recomputed for each layer and takes corpus segments in list order. The
                 // id is recorded before the 27000 ms check, so a segment whose layer is later
                 // dropped is still not offered to the layers after it.
                 val unused = corpusSegments.filter { it.segmentId !in usedIds }
                 currentSegment = if (unused.isNotEmpty()) {
                     val seg = unused.first()
                     usedIds.add(seg.segmentId)
                     seg
                 } else primarySegment

                 val rawDelay = layer.delayMs
                 val delayMs = if (rawDelay > 0 && spreadScale > 0.0f) {
                     val primaryRange = rawDelay.toFloat()
                     // Jitter is (r * 2 - 1) * 0.2, so with r = 0.75 it is 0.1 and a 300 ms delay
                     // becomes 330 ms, while with r = 0.25 the same delay becomes 270 ms.
                     val jitter = (rng.nextFloat() * 2.0f - 1.0f) * spreadScale
                     val scaledDelay = (primaryRange * (1.0f + jitter)).toInt()
                     if (scaledDelay < 0) 0 else scaledDelay
                 } else rawDelay

                 baseStartMs = cycleStartMs + delayMs
            }

            // Layers 0-3: static position from the layer config
            // Layers 4+: dynamic position from motionEngine
            val azimuth: Float; val elevation: Float; val distance: Float

            if (layer.layerIndex >= 4) {
                val profile = MotionProfiles.profileById(profileId)
                // This is the layer's delay as a fraction of 27000 ms, clamped to 0..1; a 400 ms
                // delay gives about 0.0148.
                val barProgress = ((baseStartMs - cycleStartMs).toFloat() / 27000f).coerceIn(0f, 1f)
                val currentPos = MotionProfiles.computePosition(profile, barProgress)
                val primaryPos = MotionProfiles.computePosition(profile, 0f)

                // Spread layer around primary position, don't override
                val deepFactor = 0.6f
                // This is the profile's motion since the cycle start, measured as the angle from
                // its position at progress 0 to its position at this layer's progress.
                val azDelta = LayerAngles.angleDelta(primaryPos.azimuth, currentPos.azimuth)

                // Only 60% of that motion is added to the layer's own azimuth, so the deeper
                // layers keep their configured offsets from the primary.
                azimuth = LayerAngles.normalizeAngle(layer.azimuth + azDelta * deepFactor)
                elevation = TextBuilders.mapLinear(
                    currentPos.elevation, primaryPos.elevation, deepFactor, layer.elevation
                )
                distance = maxOf(layer.distance + (currentPos.distance - primaryPos.distance) * deepFactor, 0.5f)
            } else {
                azimuth = layer.azimuth
                elevation = layer.elevation
                distance = layer.distance
            }

            // Only the primary starts and ends hard, while every other layer fades in and out over
            // 50 ms.
            val crossfadeInMs = if (layer.layerIndex > 0) 50 else 0
            val crossfadeOutMs = if (layer.layerIndex > 0) 50 else 0

            // A layer must end by cycleStartMs + 27000. With a cycle start of 0, an 800 ms delay
            // and a 26500 ms segment end at 27300, so that layer is skipped. The primary is
            // checked as well, so the result can lack layer 0.
            if (baseStartMs + currentSegment.durationMs > cycleStartMs + 27000) {
                PlanAssembler.logCycleBoundary(baseStartMs, currentSegment.durationMs, cycleStartMs, "D9_LAYER_${layer.name}")
                continue  // drop the offending layer — do NOT abort the plan
            }

            // Lift layers quieter than -15 dB by 12 dB, never below -22 dB
            val cappedVolumeDb = if (layer.volumeDb < -15f) {
                // For example, -27 dB becomes -15 dB, and -38 dB becomes -26 dB and is then raised
                // to -22 dB; -15 dB itself is kept as it is.
                maxOf(layer.volumeDb + 12f, -22f)
            } else {
                layer.volumeDb
            }

            results += DancingNinePlacement(
                layerConfig = layer,
                segmentPlacement = SegmentPlacement(
                    segment = currentSegment,
                    userRecording = null,
                    startMs = baseStartMs,
                    endMs = baseStartMs + currentSegment.durationMs,
                    volume = cappedVolumeDb,
                    spatialPosition = SpatialPosition(azimuth, elevation, distance),
                    crossfadeInMs = crossfadeInMs,
                    crossfadeOutMs = crossfadeOutMs,
                    layer = layer.layerType
                )
            )
        }
        return results
    }
}
