/*
 * Sorts two kinds of records with KeyComparator: one built with 7 for timeline events, ordered by
 * trigger time, and one built with 12 for exposure aggregates, ordered by last-heard time.
 */
package app.pipeline

import app.journey3.AffirmationExposureAggregate
import app.journey3.EventType
import app.journey3.PerceptualLayer
import app.journey3.TimelineEvent
import org.junit.Assert.assertEquals
import org.junit.Test

/** The merged comparator orders a snapshot's queued events by trigger time and exposures by when they were last heard. */
class KeyComparatorTest {
    private fun event(id: String, triggerMs: Long) =
        TimelineEvent(id, EventType.HARMONY_CONVERGENCE, triggerMs, null, id, "", "", PerceptualLayer.CONSCIOUS, emptyList(), true)

    @Test
    fun kindsSortByTheirKeys() {
        val events = listOf(event("late", 90_000L), event("early", 5_000L), event("mid", 30_000L))
        // Events sort ascending, 5 000 before 30 000 before 90 000 ms, whatever their input order.
        assertEquals(listOf("early", "mid", "late"), events.sortedWith(KeyComparator(7)).map { it.id })

        val heard = listOf(
            AffirmationExposureAggregate("b", "u", lastHeardAt = 200L),
            AffirmationExposureAggregate("never", "u"),
            AffirmationExposureAggregate("a", "u", lastHeardAt = 100L),
        )
        // The aggregate built without lastHeardAt sorts before those heard at 100 and 200.
        assertEquals(listOf("never", "a", "b"), heard.sortedWith(KeyComparator(12)).map { it.affirmationId })
    }
}
