package app.audio.spatial

/**
 * A loaded MWHF HRTF set: the measured directions, per-position ear delays in samples and the left
 * and right impulse responses, held either as float32 or as raw half-float bits (one pair is null).
 */
class HrtfDataset(
    val version: Int,
    val numPositions: Int,
    val irLength: Int,
    val sampleRate: Int,
    val azimuths: FloatArray,
    val elevations: FloatArray,
    val leftIrF32: Array<FloatArray>?,
    val rightIrF32: Array<FloatArray>?,
    val leftIrF16: Array<ShortArray>?,
    val rightIrF16: Array<ShortArray>?,
    leftItd: FloatArray,
    rightItd: FloatArray,
) {
    val leftItdSamples: FloatArray = leftItd
    val rightItdSamples: FloatArray = rightItd

    /** Sample [index] of the left impulse response at [position]. */
    fun getLeftIr(position: Int, index: Int): Float =
        leftIrF32?.get(position)?.get(index) ?: AudioUtils.halfToFloat(leftIrF16!![position][index])

    /** Sample [index] of the right impulse response at [position]. */
    fun getRightIr(position: Int, index: Int): Float =
        rightIrF32?.get(position)?.get(index) ?: AudioUtils.halfToFloat(rightIrF16!![position][index])
}
