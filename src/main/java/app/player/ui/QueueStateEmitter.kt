package app.player.ui

import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.ConstraintsState.ConstraintsMet
import kotlinx.coroutines.flow.FlowCollector

/**
 * Queue state emitter implementation
 */
internal class QueueStateEmitter : suspend (List<TrackReference>, Int) -> Boolean {
    /**
     * The index is not checked against the queue size. For example, index 7 in a three-item queue
     * still returns true.
     */
    override suspend fun invoke(queue: List<TrackReference>, index: Int): Boolean {
        // There is a previous track when an index before the current one exists
        val previousIndex = if (queue.isNotEmpty() && index > 0) index - 1 else null
        return previousIndex != null
    }
}

/**
 * Emits the first result that is not ConstraintsMet, or ConstraintsMet if all are
 */
internal class CombinedEventResultEmitter :
    suspend (FlowCollector<ConstraintsState>, Array<ConstraintsState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ConstraintsState>, results: Array<ConstraintsState>) {
        // Array order sets priority, so the earliest result that is not ignored wins. An empty
        // array emits ConstraintsMet.
        collector.emit(results.firstOrNull { it != ConstraintsMet } ?: ConstraintsMet)
    }
}
