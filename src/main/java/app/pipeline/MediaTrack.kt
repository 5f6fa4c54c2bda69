package app.pipeline

/**
 * The staggered assembly pipeline of a streaming session, as far as the player reads it: the
 * count of ready-queue starvations (the player found no rendered cycle when it needed one).
 */
class MediaTrack {
    @JvmField val starvationCounter = StarvationCounter()

    class StarvationCounter {
        @JvmField @Volatile var count: Int = 0
    }
}
