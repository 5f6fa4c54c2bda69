package app.astronomy

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

/**
 * Planetary hours: the time from sunrise to sunset, and from sunset to the next sunrise, each cut
 * into twelve equal hours, ruled in Chaldean order starting with the weekday's ruler at sunrise.
 * Sunrise and sunset come from the NOAA solar equations for the manual location, else the cached
 * GPS location, of [preferences]; days already computed are cached by date and zone.
 */
class PlanetaryRepository {

    /** One planetary hour; [index] 0-11 are the day's hours, 12-23 the night's. */
    data class Hour(val index: Int, val planet: String, val start: ZonedDateTime, val end: ZonedDateTime) {
        val isDayHour: Boolean get() = index < 12
    }

    @Volatile var preferences = PlanetaryHoursPreferences()
    private val days = HashMap<Pair<LocalDate, ZoneId>, PlanetaryDay>()

    suspend fun initialize() {
        loadPreferences()
    }

    suspend fun loadPreferences(): PlanetaryHoursPreferences = preferences

    suspend fun getPreferences(): PlanetaryHoursPreferences = preferences

    /** Sunrise and sunset of [date] in [zone]; throws when no location is set or the sun does not rise or set that day. */
    fun getDayNightHoursForDate(date: LocalDate, zone: ZoneId): PlanetaryDay = synchronized(days) {
        days.getOrPut(date to zone) {
            val prefs = preferences
            val latitude = prefs.manualLatitude ?: prefs.cachedGpsLatitude
            val longitude = prefs.manualLongitude ?: prefs.cachedGpsLongitude
            check(latitude != null && longitude != null) { "No location set for planetary hours" }
            PlanetaryDay(date, sunEvent(date, zone, latitude, longitude, true), sunEvent(date, zone, latitude, longitude, false))
        }
    }

    suspend fun getPlanetaryDay(now: ZonedDateTime): PlanetaryDay = getDayNightHoursForDate(now.toLocalDate(), now.zone)

    /** The 24 hours that start at [date]'s sunrise. */
    fun hoursOf(date: LocalDate, zone: ZoneId): List<Hour> {
        val day = getDayNightHoursForDate(date, zone)
        val nextSunrise = getDayNightHoursForDate(date.plusDays(1), zone).sunrise
        val first = CHALDEAN.indexOf(DAY_RULERS.getValue(date.dayOfWeek))
        return (0 until 24).map { i ->
            val (from, to, k) = if (i < 12) Triple(day.sunrise, day.sunset, i) else Triple(day.sunset, nextSunrise, i - 12)
            val length = ChronoUnit.MILLIS.between(from, to) / 12
            Hour(i, CHALDEAN[(first + i) % 7], from.plus(length * k, ChronoUnit.MILLIS), from.plus(length * (k + 1), ChronoUnit.MILLIS))
        }
    }

    /** The hour that holds [now] (before today's sunrise, yesterday's night hours), or null when planetary hours are off. */
    suspend fun findPlanetaryHour(now: ZonedDateTime): Hour? {
        if (!loadPreferences().enabled) return null
        val date = now.toLocalDate()
        val start = if (now.isBefore(getDayNightHoursForDate(date, now.zone).sunrise)) date.minusDays(1) else date
        return hoursOf(start, now.zone).firstOrNull { !now.isBefore(it.start) && now.isBefore(it.end) }
    }

    suspend fun getCurrentHour(): Hour? = findPlanetaryHour(ZonedDateTime.now(preferences.manualTimezone ?: preferences.timezone))

    /** Today's hours; [forceRefresh] drops the cached days first. Without a location they are empty, unless [requireLocation] makes that an error. */
    suspend fun getPlanetaryHours(requireLocation: Boolean, forceRefresh: Boolean): List<Hour> {
        if (forceRefresh) synchronized(days) { days.clear() }
        val prefs = loadPreferences()
        val zone = prefs.manualTimezone ?: prefs.timezone
        val located = (prefs.manualLatitude ?: prefs.cachedGpsLatitude) != null && (prefs.manualLongitude ?: prefs.cachedGpsLongitude) != null
        if (!located) {
            check(!requireLocation) { "No location set for planetary hours" }
            return emptyList()
        }
        return hoursOf(LocalDate.now(zone), zone)
    }

    suspend fun refresh() {
        getPlanetaryHours(requireLocation = false, forceRefresh = true)
    }

    companion object {
        /** Slowest to fastest, the order in which the planets rule the hours. */
        val CHALDEAN = listOf("SATURN", "JUPITER", "MARS", "SUN", "VENUS", "MERCURY", "MOON")
        val DAY_RULERS = mapOf(
            DayOfWeek.SUNDAY to "SUN", DayOfWeek.MONDAY to "MOON", DayOfWeek.TUESDAY to "MARS", DayOfWeek.WEDNESDAY to "MERCURY",
            DayOfWeek.THURSDAY to "JUPITER", DayOfWeek.FRIDAY to "VENUS", DayOfWeek.SATURDAY to "SATURN",
        )

        /** NOAA sunrise/sunset (zenith 90.833°) of [date] at the location, as a time in [zone]. */
        fun sunEvent(date: LocalDate, zone: ZoneId, latitude: Double, longitude: Double, rise: Boolean): ZonedDateTime {
            val gamma = 2 * Math.PI / 365 * (date.dayOfYear - 1)
            val eqTime = 229.18 * (0.000075 + 0.001868 * cos(gamma) - 0.032077 * sin(gamma) - 0.014615 * cos(2 * gamma) - 0.040849 * sin(2 * gamma))
            val decl = 0.006918 - 0.399912 * cos(gamma) + 0.070257 * sin(gamma) - 0.006758 * cos(2 * gamma) +
                0.000907 * sin(2 * gamma) - 0.002697 * cos(3 * gamma) + 0.00148 * sin(3 * gamma)
            val lat = Math.toRadians(latitude)
            val cosHa = cos(Math.toRadians(90.833)) / (cos(lat) * cos(decl)) - tan(lat) * tan(decl)
            check(cosHa in -1.0..1.0) { "The sun does not rise or set on $date at $latitude" }
            val ha = Math.toDegrees(acos(cosHa)).let { if (rise) it else -it }
            val utcMinutes = 720 - 4 * (longitude + ha) - eqTime
            return date.atStartOfDay(ZoneId.of("UTC")).plus((utcMinutes * 60_000).toLong(), ChronoUnit.MILLIS).withZoneSameInstant(zone)
        }
    }
}
