package app.audio.spatial

import app.journey3.Affirmation
import app.journey3.DeviceTier
import app.journey3.SpatialPosition
import kotlin.random.Random

/**
 * Places affirmations into the zones of [SpatialLayouts].
 *
 * Each affirmation draws one non-rear zone by weight, using the weights for its
 * circuit (clamped to 1..8). Zones taken by the most recent placements are left
 * out while other zones remain. Positions and motion patterns rotate through
 * the zone's and band's lists in [AFFIRMATION_ZONE_ORDER].
 */
class AffirmationPlacer(private val random: Random = Random.Default) {

    /**
     * Places affirmations in 3D space.
     *
     * @param affirmations All recorded affirmations
     * @param preferredZoneHints Optional map of affirmation ID → zone ID; that zone's
     *        weight is multiplied by [softAvoidWeight].
     * @param softAvoidWeight Weight multiplier for the hinted zone (default 1.5).
     *
     * @return List of placed affirmations with positions and motion patterns
     */
    fun placeAffirmations(
        affirmations: List<Affirmation>,
        preferredZoneHints: Map<String, Int> = emptyMap(),
        softAvoidWeight: Float = 1.5f,
    ): List<PlacedAffirmation> {
        val tier = DeviceTier.HIGH
        if (affirmations.isEmpty()) return emptyList()

        // How many recently used zones are kept out of the draw.
        val maxLayersNeeded = when {
            // E.g. 1 affirmation → 0, 3 → 2, 10 → 3, 20 → 4.
            affirmations.size <= 1 -> 0
            affirmations.size <= 4 -> affirmations.size - 1
            affirmations.size <= 12 -> 3
            else -> 4
        }

        val surfaceProvider = RecentZoneCache(maxLayersNeeded)
        val azCounts = LinkedHashMap<Int, Int>()
        val layerCounts = LinkedHashMap<ZoneBand, Int>()
        val mvs = mutableListOf<PlacedAffirmation>()

        for (aff in affirmations) {
            val affId = aff.id
            val circuit = aff.circuit

            // A copy, so adding this pick later does not change the exclusion set.
            val occupied = synchronized(surfaceProvider) { surfaceProvider.cache.toSet() }
            val hintedZone = preferredZoneHints[affId]
            val weights = SpatialLayouts.weightsByLayerCount[circuit.coerceIn(1, 8)] ?: SpatialLayouts.uniformWeights

            val frontZones = SpatialLayouts.layerConfigs.filter { !it.azimuthBand.isRear }
            // If every front zone is recent, the whole front list is drawn from again.
            val poolAvailable = frontZones.filter { it.id !in occupied }.ifEmpty { frontZones }

            val weightedZones = poolAvailable.map { zone ->
                var weight = if (zone.azimuthBand.isRear) 0.25f else weights[zone.band] ?: 0.25f
                // The hint only counts if its zone survives the exclusion; the default 1.5 makes
                // it half again as heavy.
                if (hintedZone != null && zone.id == hintedZone) {
                    weight *= softAvoidWeight
                }
                zone to weight
            }
            val totalWeight = weightedZones.sumOf { it.second.toDouble() }.toFloat()

            // With no positive weight the pick is uniform.
            val selectedZone = if (totalWeight <= 0f) {
                poolAvailable.random(random)
            } else {
                // Cumulative draw: weights 1, 2, 1 and a draw of 2.4 leave 1.4 then -0.6, so the
                // second zone wins. The last zone covers float rounding.
                var remaining = random.nextFloat() * totalWeight
                weightedZones.firstOrNull { (_, weight) ->
                    remaining -= weight
                    remaining <= 0f
                }?.first ?: weightedZones.last().first
            }

            val zoneId = selectedZone.id
            val azimuthCount = azCounts.getOrPut(zoneId, { 0 })
            val allPositions = selectedZone.positions
            val tierPositions = when (tier) {
                DeviceTier.HIGH -> allPositions
                DeviceTier.MID  -> allPositions.take(3)
                DeviceTier.LOW  -> allPositions.take(2)
                else -> allPositions
            }
            val selectedPosition: SpatialPosition = if (tierPositions.isEmpty()) {
                SpatialPosition()
            } else {
                // Per-zone rotation: with 4 positions the order gives indices 0, 1, 3, 3, 2, 0,
                // then repeats.
                val exploratoryIndex = AFFIRMATION_ZONE_ORDER[azimuthCount % AFFIRMATION_ZONE_ORDER.size] % tierPositions.size
                tierPositions[exploratoryIndex]
            }
            azCounts[zoneId] = azimuthCount + 1
            val zoneBand = selectedZone.band
            val layerCount = layerCounts.getOrPut(zoneBand, { 0 })
            val isRear = selectedZone.azimuthBand.isRear

            val motions = if (isRear) {
                SpatialLayouts.staticMotions
            } else {
                SpatialLayouts.motionPatterns[zoneBand] ?: listOf(MotionPattern.HOVERING)
            }
            val pattern = if (motions.isEmpty()) MotionPattern.HOVERING else {
                // Same rotation over the band's motion list, counted per band rather than per
                // zone.
                val exploratoryIndex = AFFIRMATION_ZONE_ORDER[layerCount % AFFIRMATION_ZONE_ORDER.size] % motions.size
                motions[exploratoryIndex]
            }

            val (mCurve, curveIntensity) = when (zoneBand) {
                ZoneBand.CANOPY     -> CurveType.CIRCULAR to 1.2f
                ZoneBand.UPPER      -> CurveType.SINUSOIDAL to 1.0f
                ZoneBand.HORIZON    -> CurveType.SINUSOIDAL to 0.8f
                ZoneBand.GROUND     -> CurveType.EASE_IN_OUT to 0.6f
            }

            // The profile spans 30° around the band's midpoint, e.g. a 30–90 band gives 45–75.
            val azimuthCenter = (selectedZone.azimuthBand.start + selectedZone.azimuthBand.end) / 2f
            val azimuthHalfSpan = 15f
            val azimuthStart = azimuthCenter - azimuthHalfSpan
            val azimuthEnd = azimuthCenter + azimuthHalfSpan

            val breathingEnabled = true
            val breathingAmplitude = when (zoneBand) {
                ZoneBand.GROUND     -> 5f
                ZoneBand.HORIZON    -> 8f
                ZoneBand.UPPER      -> 10f
                ZoneBand.CANOPY     -> 12f
            }
            val profile = MotionProfile(
                pattern = pattern,
                curve = mCurve,
                durationS = 27f,
                azimuthStart = azimuthStart,
                azimuthEnd = azimuthEnd,
                elevationStart = zoneBand.start,
                elevationEnd = zoneBand.end,
                distanceStart = 0.8f,
                distanceEnd = 1.2f,
                breathingEnabled = breathingEnabled,
                breathingAmplitude = breathingAmplitude,
                intensity = curveIntensity,
            )

            layerCounts[zoneBand] = layerCount + 1
            synchronized(surfaceProvider) {
                surfaceProvider.cache.add(zoneId)
                // Drops the oldest entry once the list grows past gridSize; a zone picked twice
                // appears twice.
                if (surfaceProvider.cache.size > surfaceProvider.gridSize) surfaceProvider.cache.removeAt(0)
            }

            mvs.add(
                PlacedAffirmation(
                    affirmation = aff,
                    position = selectedPosition,
                    motionPattern = pattern,
                    motionProfile = profile,
                    zoneId = zoneId,
                    zoneBand = zoneBand,
                    circuit = circuit,
                    isRear = isRear,
                )
            )
        }

        return mvs
    }

    // The zones picked most recently, oldest first; gridSize is how many are kept out of the draw.
    private class RecentZoneCache(val gridSize: Int) {
        val cache = mutableListOf<Int>()
    }

    companion object {
        // Rotation order for picking positions and motion patterns by usage count.
        val AFFIRMATION_ZONE_ORDER = intArrayOf(0, 1, 3, 7, 6, 4)
    }
}
