/*
 * Checks the conversion between ScheduleEvent and its shadow row in both directions, and the
 * string codec for repeat patterns. The round trip compares with ScheduleEvent equality, so every
 * field must come back equal, including the metadata map and the weekly day set.
 */
package app.scheduling.engine

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A scheduled event stored as its shadow row (ScheduleDao) and read back keeps its repeat pattern and metadata. */
@RunWith(RobolectricTestRunner::class)
class ScheduleEventMapperTest {
    @Test
    fun weeklyEventSurvivesTheRoundTrip() {
        val event = ScheduleEvent(
            id = "evt-1",
            type = EventType.REMINDER,
            triggerTime = 1_700_000_000_000L,
            contentId = "aff-42",
            repeatPattern = Weekly(setOf(2, 4, 6), 7, 30),
            priority = EventPriority.HIGH,
            metadata = mapOf("title" to "Morning", "source" to "alarm"),
        )
        // The now argument becomes createdAt on the row. A weekly pattern encodes as weekly, the
        // comma-joined days, then hour and minute: days 2, 4, 6 at 7:30 give weekly:2,4,6:7:30.
        val row = event.toShadowEntity(now = 5L)
        assertEquals("weekly:2,4,6:7:30", row.repeatPattern)
        assertEquals(5L, row.createdAt)

        val back = row.toDomain()
        assertEquals(event, back)
    }

    @Test
    fun dailyAndIntervalPatternsDecode() {
        val daily = decodeRepeatPattern(encodeRepeatPattern(DailyTime(21, 5)))
        assertTrue(daily is DailyTime)
        assertEquals(21, (daily as DailyTime).hour)
        // An interval pattern carries its length in milliseconds after the prefix:
        // interval:3600000 decodes to an IntervalSchedule of 3,600,000 ms, which is one hour.
        val interval = decodeRepeatPattern("interval:3600000")
        assertEquals(3_600_000L, (interval as IntervalSchedule).intervalMs)
        // An unknown pattern makes the event one-time.
        assertNull(decodeRepeatPattern("monthly:1"))
    }
}
