/*
 * Builds one journey suggestion from the current time and a list of past session lengths. The
 * timestamp is converted to the system time zone, and its hour picks a time window that drives the
 * theme, base duration, intensity and description, while the day of week adds weekend minutes.
 * When past lengths are given, they pull the duration toward their median, snap it to a standard
 * length and raise confidence. No state is kept between calls.
 */
package app.insights

import app.journey3.Intensity
import java.time.DayOfWeek
import kotlin.math.abs
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class SuggestionGenerator(
    analyticsCollector: Any?,
    audioQaReport: Any?
) {
    /**
     * The windows are disjoint and together cover every hour from 0 to 23, so each hour-based when
     * block below matches exactly one window. Changing a range shifts theme, duration and
     * intensity together.
     */
    companion object {
        /** Hour range: 5–7 AM */
        val earlyMorningWindow = 5..7
        /** Hour range: 8–11 AM */
        val morningWindow = 8..11
        /** Hour range: 12–1 PM */
        val middayWindow = 12..13
        /** Hour range: 2–5 PM */
        val afternoonWindow = 14..17
        /** Hour range: 6–9 PM */
        val eveningWindow = 18..21
        /** Hour range: 10–11 PM */
        val lateNightWindow = 22..23
        /** Hour range: 12–4 AM */
        val nightWindow = 0..4
    }

    /**
     * Generate a smart journey suggestion based on circadian timing and usage patterns.
     * 
     * @param timestamp Current timestamp in milliseconds
     * @param completedSessions Durations in minutes of past sessions
     */
    fun buildSuggestion(
        timestamp: Long,
        completedSessions: ArrayList<Int>
    ): JourneySuggestion {
        val top = emptyList<ThemeAffinity>()
        // Hour and weekday come from the device's default zone, so the same instant can fall in
        // different windows on devices set to different zones.
        val localTime = Instant.fromEpochMilliseconds(timestamp)
            .toLocalDateTime(TimeZone.currentSystemDefault())
        val hour = localTime.hour
        val dayOfWeek = localTime.dayOfWeek
        // Weekend means Saturday or Sunday by ISO day, whatever the locale.
        val isWeekend = dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY
        
        // Determine time window
        val timeWindow = when {
            hour in earlyMorningWindow   -> "early_morning"
            hour in morningWindow        -> "morning"
            hour in middayWindow         -> "midday"
            hour in afternoonWindow      -> "afternoon"
            hour in eveningWindow        -> "evening"
            hour in lateNightWindow      -> "late_night"
            hour in nightWindow          -> "night"
            else -> "anytime"
        }
        
        // ── Circadian Theme Mapping ──
        val suggestedTheme = when {
            hour in earlyMorningWindow -> "courage_bravery"
            hour in morningWindow -> "focus_concentration"
            hour in middayWindow -> "grounding_peace"
            hour in afternoonWindow -> "resilience_protection"
            hour in eveningWindow -> "joy_humour"
            hour in lateNightWindow || hour in nightWindow -> "grounding_peace"
            else -> "autonomy_self_worth"
        }
        
        // ── Secondary Themes ──
        val secondaryThemes = top.drop(1).take(2).flatMapTo(ArrayList<String>()) { it.relatedThemes }
        
        // ── Duration ──
        val dailyBudgetMinutes = 20 // Upper bound for the weekend duration
        // Weekends add three minutes to the window's base and cap the result at
        // dailyBudgetMinutes, so a Saturday evening gives 10 + 3 = 13.
        var suggestedDuration = if (isWeekend) {
            when (timeWindow) {
                "early_morning" -> 5
                "morning"       -> 8
                "midday"        -> 5
                "afternoon"     -> 8
                "evening"       -> 10
                "late_night"    -> 10
                "night"         -> 5
                "anytime"       -> 5
                else            -> 5
            }.let { it + 3 }.coerceAtMost(dailyBudgetMinutes)
        } else {
            when (timeWindow) {
                "early_morning" -> 5
                "morning"       -> 8
                "midday"        -> 5
                "afternoon"     -> 8
                "evening"       -> 10
                "late_night"    -> 10
                "night"         -> 5
                "anytime"       -> 5
                else            -> 5
            }
        }
        
        // Median-driven recommendations
        if (completedSessions.isNotEmpty()) {
            // The median is the element at size/2 of the sorted lengths, which is the upper middle
            // for even counts.
            val medianDuration = completedSessions.sorted().let {
                it[it.size / 2]
            }
            // Blend the time-of-day default with the median session length
            val weightedAvg = (suggestedDuration * 0.4f + medianDuration * 0.6f).toInt()
            // Worked case: a weekday morning base of 8 with history [4, 6, 12] has a median of 6,
            // so 8*0.4 + 6*0.6 = 6.8, which truncates to 6, stays within 3..20 and then snaps to
            // 5.
            suggestedDuration = weightedAvg.coerceIn(3, 20)
            
            // Round to nearest standard session length
            val primeLengths = listOf(3, 5, 8, 10, 15, 20)
            // minByOrNull keeps the first of equally close lengths, so ties go to the shorter one:
            // 9 becomes 8, while 12 becomes 10.
            suggestedDuration = primeLengths.minByOrNull {
                abs(it - suggestedDuration)
            } ?: suggestedDuration
        }
        
        // ── Intensity: based on time of day ──
        val intensity = when {
            hour in earlyMorningWindow -> Intensity.MEDIUM
            hour in morningWindow -> Intensity.HIGH
            hour in middayWindow -> Intensity.LOW
            hour in afternoonWindow -> Intensity.MEDIUM
            hour in eveningWindow -> Intensity.LOW
            hour in lateNightWindow -> Intensity.LOW
            hour in nightWindow -> Intensity.LOW
            else -> Intensity.MEDIUM
        }
        
        // ── Subliminal Density: match intensity ──
        val subliminalDensity = when (intensity) {
            // Density follows intensity one to one, so it too is fixed by the hour alone.
            Intensity.LOW -> SessionDepth.LIGHT
            Intensity.MEDIUM -> SessionDepth.STANDARD
            Intensity.HIGH -> SessionDepth.DEEP
        }
        
        // ── Reasoning ──
        val timeDesc = when (timeWindow) {
            "early_morning" -> "early morning"
            "morning"       -> "morning"
            "midday"        -> "midday"
            "afternoon"     -> "afternoon"
            "evening"       -> "evening"
            "late_night", "night" -> "nighttime"
            else -> "this time"
        }
        
        val reasoning = buildString {
            append("Circadian-matched $suggestedTheme for $timeDesc.")
            if (completedSessions.isNotEmpty()) {
                // This text uses the mean of past lengths, not the median used for the duration,
                // so history [4, 6, 12] reports 7-min sessions while suggesting 5.
                append(" Based on your usual ${completedSessions.average().toInt()}-min sessions, adjusted for $timeDesc.")
            } else {
                append(" $suggestedDuration minutes recommended for $timeDesc.")
            }
        }
        
        // Confidence depends only on whether any past lengths were given: 0.5 with history and 0.3
        // without.
        val confidence = when {
            completedSessions.isNotEmpty() -> 0.5f
            else -> 0.3f
        }
        
        return JourneySuggestion(
            theme = suggestedTheme,
            secondaryThemes = secondaryThemes,
            durationMinutes = suggestedDuration,
            intensity = intensity,
            subliminalDensity = subliminalDensity,
            reasoning = reasoning,
            confidence = confidence
        )
    }
}
