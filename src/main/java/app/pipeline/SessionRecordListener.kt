package app.pipeline

import app.journey3.SessionRecord

/** Suspending handler for a session record. */
interface SessionRecordListener {

    /**
     * Suspends like the other suspending functions here; Kotlin passes the caller's continuation
     * last.
     */
    suspend fun handle(sessionRecord: SessionRecord)
}
