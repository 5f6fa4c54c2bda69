/*
 * Flushes a session's aggregates through the ledger, then, when a session record is present,
 * passes it to each ledger listener in turn.
 */
package app.pipeline

import app.journey3.SessionRecord

class SessionFlusher(
    private val ledger: SessionLedger,
    private val sessionId: String,
    private val config: SessionRecord?,
    private val delayMs: Long,
) {
    suspend fun flush() {
        ledger.flushAggregates(sessionId, delayMs)
        // A null config skips the listeners, but the aggregates are still flushed.
        config?.let { session ->
            ledger.listeners.forEach { listener ->
                try {
                    listener.handle(session)
                } catch (e: Exception) {
                    // A failing listener does not stop the remaining ones
                }
            }
        }
    }
}
