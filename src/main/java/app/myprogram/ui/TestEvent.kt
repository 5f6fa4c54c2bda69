/*
 * Immutable record of one scheduled test: label, content id, ETA seconds, local time.
 */
package app.myprogram.ui

import java.time.LocalDateTime

data class TestEvent(
    val label: String,
    val contentId: String,
    val etaSeconds: Long,
    val scheduledTime: LocalDateTime,
)
