/*
 * Builds a JourneyHistoryViewModel over a SessionLedger backed by in-memory Room databases, so no
 * rows from other tests are visible. Three sessions are saved: one COMPLETE, one ORPHANED and one
 * in a third status. The view model loads by itself, and the test polls the main looper until
 * items arrive. It then checks which sessions are listed, their name and duration label, and both
 * completion filters, and closes the two databases at the end.
 */
package com.dalsatro.app.progress.ui

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.journey3.JourneyConfigSnapshot
import app.journey3.JourneyType
import app.journey3.SessionRecord
import app.journey3.SessionStatus
import app.journey3.StopReason
import app.ledger.repository.LedgerRepository
import app.pipeline.SessionLedger
import app.progress.ui.CompletionFilter
import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.UserDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The journey history screen lists the ledger's finished sessions and filters them by outcome. */
@RunWith(RobolectricTestRunner::class)
class JourneyHistoryViewModelTest {
    @Test
    fun listsFinishedSessionsAndFiltersByOutcome() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // allowMainThreadQueries lets the saves and loads run on the test thread without Room
        // rejecting them.
        val userDb = Room.inMemoryDatabaseBuilder(app, UserDatabase::class.java).allowMainThreadQueries().build()
        val catalogDb = Room.inMemoryDatabaseBuilder(app, CatalogDatabase::class.java).allowMainThreadQueries().build()
        val repository = LedgerRepository(userDb.ledgerDao(), catalogDb.affirmationDao())
        val config = JourneyConfigSnapshot(
            durationMs = 600_000, journeyType = "MANUAL_FLOW", theme = "calm", subliminalTierCount = 3,
            vbmEnabled = false, dancingNineEnabled = false, compositeEnabled = false, internalBlockProbability = 0f,
            featureToggles = emptyMap<Any, Any>(), flowConfigRatios = "pm:0.6",
        )
        fun session(id: String, startedAt: Long, completed: Boolean, status: SessionStatus) = SessionRecord(
            sessionId = id, journeyId = "deep_sleep", userId = "local", journeyType = JourneyType.MANUAL_FLOW,
            theme = "calm", config = config, assembledDurationMs = 600_000, assembledCycleCount = 4,
            assembledAffirmationCount = 12, assembledSubliminalCount = 5, startedAt = startedAt,
            listenDurationMs = 125_000, wasCompleted = completed,
            stopReason = if (completed) StopReason.COMPLETED else StopReason.STOPPED_BY_USER, status = status,
        )
        runBlocking {
            repository.saveSession(session("done", 2_000L, true, SessionStatus.COMPLETE))
            repository.saveSession(session("stopped", 1_000L, false, SessionStatus.ORPHANED))
            // The third status is the first SessionStatus value that is neither COMPLETE nor
            // ORPHANED, so the test does not depend on its name. This session must stay out of the
            // list.
            repository.saveSession(session("open", 3_000L, false, SessionStatus.values().first { it != SessionStatus.COMPLETE && it != SessionStatus.ORPHANED }))
        }

        val viewModel = JourneyHistoryViewModel(app, SessionLedger(repository))
        // The load is asynchronous: the loop idles the main looper every 20 ms until loading ends
        // and items exist, and gives up after ten seconds, so a stuck load fails the assertions
        // instead of hanging.
        val deadline = System.currentTimeMillis() + 10_000L
        while ((viewModel.uiState.value.isLoading || viewModel.uiState.value.items.isEmpty()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val items = viewModel.uiState.value.items
        // Compared as a set, so order is not checked. The session in the third status must be
        // absent.
        assertEquals(setOf("done", "stopped"), items.map { it.ledgerSessionId }.toSet())
        val done = items.first { it.ledgerSessionId == "done" }
        // The name Calm matches the capitalised theme calm, not the journeyId deep_sleep.
        assertEquals("Calm", done.journeyName)
        // listenDurationMs 125,000 is 125 seconds, shown as minutes and seconds: 2:05.
        assertEquals("2:05", done.durationLabel)

        // The filters take effect synchronously: the state is read right after each call with no
        // idle.
        viewModel.setCompletionFilter(CompletionFilter.COMPLETED)
        assertEquals(listOf("done"), viewModel.uiState.value.items.map { it.ledgerSessionId })
        viewModel.setCompletionFilter(CompletionFilter.INCOMPLETED)
        assertEquals(listOf("stopped"), viewModel.uiState.value.items.map { it.ledgerSessionId })

        userDb.close()
        catalogDb.close()
    }
}
