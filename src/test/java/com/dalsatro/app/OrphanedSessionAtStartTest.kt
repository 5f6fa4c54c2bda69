package com.dalsatro.app

import app.journey3.JourneyConfig
import app.journey3.StopReason
import app.pipeline.SessionLedger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The start's orphan recovery: a journey still open when the process died is closed as killed, not left running. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class OrphanedSessionAtStartTest {
    @Test
    fun sessionOpenWhenTheProcessDiedIsClosedAsKilled() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as FocusApplication
        // The ledger of the process that died, on the same store.
        SessionLedger(app.ledgerStore).startSession("killed-1", "local", config = JourneyConfig(durationMs = 600_000, theme = "calm"))
        assertTrue(app.ledgerStore.getOrphanedSessions().any { it.sessionId == "killed-1" })

        OrphanRecoveryTask(app).run()

        assertTrue(app.ledgerStore.getOrphanedSessions().none { it.sessionId == "killed-1" })
        val closed = app.ledgerStore.getAffirmationSummary("local", 50).single { it.sessionId == "killed-1" }
        assertEquals(StopReason.PROCESS_KILLED, closed.stopReason)
    }
}
