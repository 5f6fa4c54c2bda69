package app.astronomy

import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Planetary hours: twelve day hours from sunrise to sunset, the first ruled by the weekday's planet; off when disabled. */
class PlanetaryRepositoryTest {
    private val london = ZoneId.of("Europe/London")

    @Test
    fun noonFallsInADayHourRuledInChaldeanOrder() = runBlocking {
        val repo = PlanetaryRepository()
        repo.preferences = PlanetaryHoursPreferences(enabled = true, manualLatitude = 51.5, manualLongitude = -0.13, manualTimezone = london)
        val date = LocalDate.of(2024, 6, 21) // a Friday
        val day = repo.getDayNightHoursForDate(date, london)
        assertEquals(4, day.sunrise.hour) // 04:43 BST
        assertEquals(21, day.sunset.hour) // 21:21 BST

        val hours = repo.hoursOf(date, london)
        assertEquals(listOf("VENUS", "MERCURY", "MOON", "SATURN"), hours.take(4).map { it.planet })
        assertEquals(0L, ChronoUnit.SECONDS.between(hours[11].end, day.sunset))

        val hour = repo.findPlanetaryHour(ZonedDateTime.of(date.atTime(12, 0), london))!!
        assertTrue(hour.isDayHour)
        assertTrue(hour.start.hour in 11..12)

        // Before sunrise the hour is one of the previous day's night hours, which end at this sunrise.
        val early = repo.findPlanetaryHour(ZonedDateTime.of(date.atTime(3, 0), london))!!
        assertTrue(!early.isDayHour)
        assertTrue(!early.end.isAfter(day.sunrise))
    }

    @Test
    fun disabledOrUnlocatedGivesNoHours() = runBlocking {
        val repo = PlanetaryRepository()
        assertNull(repo.findPlanetaryHour(ZonedDateTime.now(london)))
        assertEquals(emptyList<PlanetaryRepository.Hour>(), repo.getPlanetaryHours(requireLocation = false, forceRefresh = true))
    }
}
