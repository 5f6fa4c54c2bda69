package app.audio4

/**
 * Forwards a five-argument chunk callback to [JourneyPlayer.mixBackgroundMusic2],
 * dropping the first and last arguments.
 */
internal class ChunkWriterReference(
    private val receiver: JourneyPlayer,
) {
    /**
     * offsetMs and channel exist only so the signature matches the five-argument callback.
     */
    operator fun invoke(
        offsetMs: Long,
        volumes: Int,
        timestampMs: IntArray,
        buffer: ShortArray,
        channel: Int,
    ) {
        receiver.mixBackgroundMusic2(volumes, timestampMs, buffer)
    }
}
