/*
 * One affirmation waiting in the blitz recording queue, tagged with its source.
 */
package app.affirmation2

data class BlitzQueueItem(
    val affirmationId: String,
    val text: String,
    val source: QueueItemSource
)
