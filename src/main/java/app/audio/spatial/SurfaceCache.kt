/*
 * Returns per-ear impulse-response coefficients for a direction and caches computed responses in
 * the owner's LRU cache. sampleAt clamps the direction and quantizes it into a key. On a miss,
 * computeInterpolated either copies the measured response of a grid point closer than 0.5, or
 * blends four grid neighbours with bilinear weights across azimuth and elevation.
 */
package app.audio.spatial

class SurfaceCache(
    dataset: HrtfDataset,
    val owner: HrtfProviderData,
) {
    val irLength = dataset.irLength

    fun sampleAt(azimuthDeg: Float, elevationDeg: Float): HrtfCoefficients {
        val az = azimuthDeg.coerceIn(-180f, 180f)
        val el = elevationDeg.coerceIn(-90f, 90f)
        // Packs azimuth×10 (truncated) into the high 32 bits and elevation×10 into the low 32,
        // masked so negatives do not spill over: 12.34° and -5.07° become 123 and -50, so
        // directions within a tenth of a degree share an entry.
        val key = ((az * 10f).toInt().toLong() and 0xFFFFFFFFL shl 32) or
            (( el * 10f).toInt().toLong() and 0xFFFFFFFFL)

        val cache = owner.cache as HrirLruCache
        // A miss computes the response and stores it, so later calls with the same key reuse it.
        val hrir = cache.get(key) as InterpolatedHrir? ?: computeInterpolated(az, el).also { cache.put(key, it) }
        return HrtfCoefficients(
            hrir.leftIr,
            hrir.rightIr,
            hrir.leftIr.size,
            hrir.leftItdSamples,
            hrir.rightItdSamples,
        )
    }

    private fun computeInterpolated(azimuth: Float, elevation: Float): InterpolatedHrir {
        val grid = owner.grid as HrtfGrid
        val dataset = owner.dataset as HrtfDataset
        val nearestIdx = grid.findNearest(azimuth, elevation)
        val azimuths = dataset.azimuths
        val elevations = dataset.elevations
        val leftItd = dataset.leftItdSamples
        val rightItd = dataset.rightItdSamples

        val bucketThreshold = 0.5f
        val dist = SpatialMath.angularDistance(azimuth, elevation, azimuths[nearestIdx], elevations[nearestIdx])
        // Near a measured point, its data is returned without blending, copied from float32 or
        // converted from half precision, flagged false and carrying the grid point's own angles.
        if (dist < bucketThreshold) {
            return InterpolatedHrir(
                dataset.leftIrF32?.get(nearestIdx)?.copyOf()
                    ?: dataset.leftIrF16!![nearestIdx].let { half ->
                        FloatArray(half.size) { AudioUtils.halfToFloat(half[it]) }
                    },
                dataset.rightIrF32?.get(nearestIdx)?.copyOf()
                    ?: dataset.rightIrF16!![nearestIdx].let { half ->
                        FloatArray(half.size) { AudioUtils.halfToFloat(half[it]) }
                    },
                leftItd[nearestIdx],
                rightItd[nearestIdx],
                azimuths[nearestIdx],
                elevations[nearestIdx],
                false,
            )
        }

        val lowerEl = grid.nearestElevation(elevation, true)
        val upperEl = grid.nearestElevation(elevation, false)

        var upperAzFrac = 0f
        // With a single ring, the upper indices repeat the lower ones and the elevation fraction
        // is 0, so only the two azimuth neighbours count.
        val neighbors: BilinearNeighbors = if (lowerEl == upperEl) {
            val bracket = grid.findBracketing(azimuth, lowerEl)
            val f = bracket.third
            BilinearNeighbors(bracket.first, bracket.second, bracket.first, bracket.second, f, 0f)
        } else {
            val bracketLower = grid.findBracketing(azimuth, lowerEl)
            val bracketUpper = grid.findBracketing(azimuth, upperEl)
            upperAzFrac = bracketUpper.third
            val elevRange = upperEl - lowerEl
            // Rings 0.01 or less apart give an elevation fraction of 0.
            val elevFrac = if (elevRange > 0.01f) {
                ((elevation - lowerEl) / elevRange).coerceIn(0f, 1f)
            } else 0f
            BilinearNeighbors(
                bracketLower.first, bracketLower.second,
                bracketUpper.first, bracketUpper.second,
                bracketLower.third,
                elevFrac,
            )
        }

        // The upper ring uses its own azimuth fraction, since each ring is bracketed separately.
        // Weights sum to 1: lower fraction 0.25, upper 0.5 and elevation 0.5 give 0.375, 0.125,
        // 0.25, 0.25.
        val (w00, w10, w01, w11) = neighbors.run {
            val af = 1f - azimuthFrac; val ef = 1f - elevationFrac
            floatArrayOf(
                af * ef, azimuthFrac * ef,
                (1f - upperAzFrac) * elevationFrac, upperAzFrac * elevationFrac,
            )
        }

        val i00 = neighbors.idx00; val i10 = neighbors.idx10
        val i01 = neighbors.idx01; val i11 = neighbors.idx11

        // ITD values and each impulse-response sample are blended with the same four weights.
        val leftItdInterp = leftItd[i00] * w00 + leftItd[i10] * w10 +
            leftItd[i01] * w01 + leftItd[i11] * w11
        val rightItdInterp = rightItd[i00] * w00 + rightItd[i10] * w10 +
            rightItd[i01] * w01 + rightItd[i11] * w11

        val sampleCount = dataset.irLength
        val leftIr = FloatArray(sampleCount)
        val rightIr = FloatArray(sampleCount)
        for (i in 0 until sampleCount) {
            leftIr[i] = dataset.getLeftIr(i00, i) * w00 + dataset.getLeftIr(i10, i) * w10 +
                dataset.getLeftIr(i01, i) * w01 + dataset.getLeftIr(i11, i) * w11
            rightIr[i] = dataset.getRightIr(i00, i) * w00 + dataset.getRightIr(i10, i) * w10 +
                dataset.getRightIr(i01, i) * w01 + dataset.getRightIr(i11, i) * w11
        }

        // Flagged true and tagged with the requested angles rather than a grid point's angles.
        return InterpolatedHrir(
            leftIr,
            rightIr,
            leftItdInterp,
            rightItdInterp,
            azimuth,
            elevation,
            true,
        )
    }
}
