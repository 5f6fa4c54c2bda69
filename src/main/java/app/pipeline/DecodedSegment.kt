/*
 * Holds one segment's decoded 16-bit samples with sample rate, channel count and duration in
 * milliseconds. Equality, hashing and text are written by hand because a data class would compare
 * the ShortArray by reference.
 */
package app.pipeline

class DecodedSegment(
    val segmentId: String,
    val samples: ShortArray,
    val sampleRate: Int,
    val channelCount: Int,
    val durationMs: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DecodedSegment) return false
        if (segmentId != other.segmentId) return false
        // Compares samples element by element, so two separately decoded copies of the same audio
        // are equal.
        if (!samples.contentEquals(other.samples)) return false
        if (sampleRate != other.sampleRate) return false
        if (channelCount != other.channelCount) return false
        if (durationMs != other.durationMs) return false
        return true
    }

    override fun hashCode(): Int {
        var result = segmentId.hashCode()
        // contentHashCode matches the contentEquals used in equals, so equal segments always hash
        // alike.
        result = 31 * result + samples.contentHashCode()
        result = 31 * result + sampleRate
        result = 31 * result + channelCount
        result = 31 * result + durationMs.hashCode()
        return result
    }

    override fun toString(): String {
        // contentToString writes every sample, so the text grows with the segment's length.
        return "DecodedSegment(segmentId=$segmentId, samples=${samples.contentToString()}, sampleRate=$sampleRate, channelCount=$channelCount, durationMs=$durationMs)"
    }
}
