/*
 * Drives a SessionLedger over NoOpStatsDataSource through start, position updates and stop. A
 * listener collects every closed record. The test checks that the listen duration is the highest
 * position reported, that only JOURNEY_COMPLETE marks a record completed, and that stopping clears
 * the open session.
 */
package app.pipeline

import app.exposure2.NoOpStatsDataSource
import app.journey3.SessionRecord
import app.journey3.SessionStatus
import app.journey3.StopReason
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The listening ledger keeps the furthest position reached and hands the closed record to its listeners. */
class SessionLedgerTest {
    @Test
    fun stopClosesTheSessionAtItsFurthestPosition() = runBlocking {
        val ledger = SessionLedger(NoOpStatsDataSource.INSTANCE)
        val closed = ArrayList<SessionRecord>()
        ledger.addListener(object : SessionRecordListener {
            // Each record handed to listeners is appended here, so `closed` shows how often, and
            // in what order, sessions closed.
            override suspend fun handle(sessionRecord: SessionRecord) { closed.add(sessionRecord) }
        })

        ledger.startSession("s1", "local", startedAt = 1_000L)
        ledger.recordPosition(4_000)
        // A lower position after 4_000 does not pull the furthest position back.
        ledger.recordPosition(2_500)
        // The stop position 3_000 is also below 4_000, so the record keeps 4_000 as its listen
        // duration.
        val record = ledger.stopSession(3_000, StopReason.USER_STOPPED, 9_000L)!!

        assertEquals(4_000, record.listenDurationMs)
        // USER_STOPPED leaves wasCompleted false, yet the status is still COMPLETE, so the two
        // fields are set independently.
        assertFalse(record.wasCompleted)
        assertEquals(SessionStatus.COMPLETE, record.status)
        assertEquals(listOf(record), closed)
        assertNull(ledger.currentSessionId)
        // Nothing is open any more, so a second stop has nothing to close.
        assertNull(ledger.stopSession(5_000, StopReason.USER_STOPPED, 9_500L))

        ledger.startSession("s2", "local")
        // Session s2 gets no recordPosition call and still closes; JOURNEY_COMPLETE alone sets
        // wasCompleted.
        assertTrue(ledger.stopSession(6_000, StopReason.JOURNEY_COMPLETE, 10_000L)!!.wasCompleted)
    }
}
