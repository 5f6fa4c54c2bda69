/*
 * Holds the blitz queue's items, its cursor, and the ids of completed and skipped items.
 * currentItem is null whenever the index is outside items.
 */
package app.affirmation2

data class BlitzRecordingQueue(
    val items: List<BlitzQueueItem> = emptyList(),
    val currentIndex: Int = 0,
    val completed: Set<String> = emptySet(),
    val skipped: Set<String> = emptySet()
) {
    val currentItem: BlitzQueueItem?
        get() = items.getOrNull(currentIndex)

    val completedIds: List<String>
        get() = items.filter { completed.contains(it.affirmationId) }.map { it.affirmationId }

    /**
     * Returns the first index at or after fromIndex whose id is neither completed nor skipped, or
     * items.size when none is left, which includes a fromIndex past the end.
     */
    fun nextPendingIndex(fromIndex: Int): Int {
        for (i in fromIndex until items.size) {
            val id = items[i].affirmationId
            if (!completed.contains(id) && !skipped.contains(id)) {
                return i
            }
        }
        return items.size
    }
}
