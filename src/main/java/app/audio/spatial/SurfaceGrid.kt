package app.audio.spatial

/**
 * Surfaces for 8 elevation layers × 12 azimuth slots, taken from [provider].
 */
class SurfaceGrid(val provider: SurfaceCache) {

    val surfaces: Array<Array<HrtfCoefficients>> = Array(8) { layerIndex ->
        Array(12) { subSlot ->
            val base = LayerAngles.layers[layerIndex]
            // Twelve slots 30° apart from the layer's base azimuth, e.g. base 10 gives 10, 40, …,
            // 340, then normalizeAngle.
            val azimuth = LayerAngles.normalizeAngle(base.azimuth + subSlot.toFloat() / 12 * 360f)
            provider.sampleAt(azimuth, base.elevation)
        }
    }
}
