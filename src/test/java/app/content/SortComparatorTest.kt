package app.content

import app.journey3.Perspective
import app.journey3.UserRecording
import org.junit.Assert.assertEquals
import org.junit.Test

/** My Content lists the user's recordings newest first (RefreshAfterRecording sorts with kind 25); one without a date goes last. */
class SortComparatorTest {
    private fun recording(id: String, createdAt: Long?) =
        UserRecording(id, "user", null, null, Perspective.I, "/rec/$id.wav", null, createdAt)

    @Test
    fun recordingsSortNewestFirstWithUndatedLast() {
        val sorted = listOf(recording("old", 1_000L), recording("undated", null), recording("new", 3_000L))
            .sortedWith(SortComparator(25))
        assertEquals(listOf("new", "old", "undated"), sorted.map { it.id })
    }
}
