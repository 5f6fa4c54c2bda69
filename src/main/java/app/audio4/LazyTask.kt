/*
 * Callable whose result depends on triggerThreshold. 0 returns trackInfo.computeState.get(), and 1
 * or 2 only read trackInfo properties and return Unit. Any other value returns the length of one
 * currentState() result plus the start of a second call's result.
 */
package app.audio4

import app.pipeline.MediaTrack

class LazyTask(
    val triggerThreshold: Int,
    val trackInfo: MediaTrack,
) : () -> Any {

    /**
     * Selects mode 1; the two-argument constructor below selects mode 2.
     */
    constructor(
        targetRelease: MediaTrack,
        triggerPlayback: Int,
        jumpSeconds: Float,
    ) : this(1, targetRelease)

    constructor(
        targetRelease: MediaTrack,
        dedupKey: Long,
    ) : this(2, targetRelease)

    override fun invoke(): Any {
        when (this.triggerThreshold) {
            0 -> {
                val currentNuggetHash = this.trackInfo.computeState.get()
                return currentNuggetHash
            }
            1 -> {
                this.trackInfo.logger
            }
            2 -> {
                this.trackInfo.logger
                this.trackInfo.leadCounter.count
            }
            else -> {
                val first = this.trackInfo.currentState()
                val second = this.trackInfo.currentState()
                return first.length + second.start
            }
        }
        return Unit
    }
}
