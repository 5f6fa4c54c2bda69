package app.pipeline

import app.engine.RunConfig
import kotlinx.coroutines.CoroutineScope

/**
 * Runs every segment of [source] in order and hands each result to [onSegment].
 * A segment that runs out of memory goes through the recovery path instead.
 */
class SegmentCollector(
    val source: SlotScheduler,
    val runConfig: RunConfig,
    val recoveryConfig: RecoveryConfig,
    val onSegment: (Int, Any?) -> Unit,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Read once, so segments added after the loop starts are not run.
        val count = source.segmentCount
        for (index in 0 until count) {
            val value = when (val outcome = source.runSegment(index, runConfig)) {
                is SegmentSuccess -> outcome.value
                is SegmentOutOfMemory -> source.recoverSegment(index, outcome.error, recoveryConfig)
            }
            onSegment(index, value)
            // Decremented only after onSegment returns, so the count still includes the segment
            // being delivered.
            source.undrainedCount.decrementAndGet()
        }
    }
}
