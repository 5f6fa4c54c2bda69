/*
 * Drives the retention store through two aborts and then a completed journey. After each step it
 * checks the phase that SnapshotFactory.loadSnapshot derives at the current time. The helper and
 * the test share one store instance, so each awaited write is seen by the next phase() call.
 */
package app.retention

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The free listening allowance read back from the retention store: eligible, abort retry, hard gate, cooldown. */
@RunWith(RobolectricTestRunner::class)
class SnapshotFactoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = RetentionStateStore(context)

    /**
     * Reads a fresh snapshot at the wall-clock time of the call, so each assertion sees the store
     * as the preceding awaited writes left it.
     */
    private fun phase() = runBlocking { SnapshotFactory.loadSnapshot(store, System.currentTimeMillis()).phase }

    @Test
    fun abortsAndCompletionsMoveThePhase() = runBlocking {
        // Clearing the preferences first means the ELIGIBLE start does not depend on anything an
        // earlier test left in the store.
        store.dataStore.edit { it.clear() }
        assertEquals(CooldownStatus.ELIGIBLE, phase())

        store.recordGracefulAbortAt(System.currentTimeMillis())
        assertEquals(CooldownStatus.ABORT_RETRY_AVAILABLE, phase())

        // A second early stop within the day closes the gate.
        store.recordGracefulAbortAt(System.currentTimeMillis())
        assertEquals(CooldownStatus.ABORT_HARD_GATED, phase())

        // The store is cleared again so the two aborts do not mix with the completion. The
        // completion alone is expected to give COOLDOWN_LOCKED and the COOLDOWN_SKIP paywall hint.
        store.dataStore.edit { it.clear() }
        store.markJourneyCompleted()
        val snapshot = SnapshotFactory.loadSnapshot(store, System.currentTimeMillis())
        assertEquals(CooldownStatus.COOLDOWN_LOCKED, snapshot.phase)
        assertEquals(PaywallTriggerPoint.COOLDOWN_SKIP, snapshot.paywallTriggerHint)
    }
}
