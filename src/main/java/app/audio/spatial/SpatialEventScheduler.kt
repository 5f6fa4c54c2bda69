package app.audio.spatial

/**
 * Decides which subliminal cycles carry a spatial event: the slow pendulum in the opening, the
 * convergence bloom in the emergence. The first block of the phase always carries it; later blocks
 * carry it one time in three, by the cycle's random roll.
 */
object SpatialEventScheduler {
    fun isPendulumCycle(blockIndex: Int, roll: Int): Boolean = blockIndex == 0 || Math.floorMod(roll, 3) == 0

    fun isBloomCycle(blockIndex: Int, roll: Int): Boolean = blockIndex == 0 || Math.floorMod(roll, 3) == 0
}
