package app.circadian

import java.time.LocalDateTime
import java.time.LocalTime

import android.content.Context

import app.emergency.EmergencyLogger
import app.content2.UserState
import app.ui2.AlarmHelper

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Circadian rhythm awareness engine.
 * Derives the user's current circadian phase from the wake time inferred
 * from stored alarms and exposes the optimal content windows.
 */
class CircadianAnalyzer(
    private val context: Context,
    logger: EmergencyLogger
) {
    /**
     * This holds NoPhaseChange until analyze runs for the first time, and a PhaseChangeEvent after
     * that.
     */
    private val phaseState: MutableStateFlow<Any> = MutableStateFlow(NoPhaseChange)
    val phaseFlow: StateFlow<Any> = phaseState.asStateFlow()

    private val windowsState: MutableStateFlow<List<OptimalWindow>> =
        MutableStateFlow(emptyList())

    private val sessionCounts = mutableMapOf<Any, Any>()

    /** Cached inferred wake time; cleared at the start of each analysis. */
    @Volatile private var cachedWakeTime: LocalTime? = null

    /** Determine the current phase, emit a PhaseChangeEvent and return the optimal windows. */
    fun analyze(): FeedbackCategory {
        val currentHour = LocalDateTime.now().hour
        // Invalidate the cache and re-infer the wake time at the start of each analysis cycle
        cachedWakeTime = null
        // This call refills the cache, so the phaseForHour call below uses the fresh value instead
        // of reading preferences a second time.
        inferWakeTime()
        val phase = phaseForHour(
            currentHour
        )

        // Emit PhaseChangeEvent for downstream observers
        val event = PhaseChangeEvent(newPhase = phase)
        phaseState.value = event

        // Fixed optimal windows
        val windows = mutableListOf<OptimalWindow>()

        // Morning window (7:00-9:00)
        windows.add(OptimalWindow(
            startTime = LocalTime.of(7, 0),
            endTime = LocalTime.of(9, 0),
            phase = CircadianPhase.MorningPeak,
            confidence = 0.9f,
            recommendedMoodTargets = listOf(UserState.ENERGETIC, UserState.CONFIDENT)
        ))

        // Mid-day window (10:30-12:30)
        windows.add(OptimalWindow(
            startTime = LocalTime.of(10, 30),
            endTime = LocalTime.of(12, 30),
            phase = CircadianPhase.MidDayFocus,
            confidence = 0.85f,
            recommendedMoodTargets = listOf(UserState.FOCUSED, UserState.CREATIVE)
        ))

        // Evening window (19:00-21:00)
        windows.add(OptimalWindow(
            startTime = LocalTime.of(19, 0),
            endTime = LocalTime.of(21, 0),
            phase = CircadianPhase.EveningRelaxation,
            confidence = 0.8f,
            recommendedMoodTargets = listOf(UserState.CALM, UserState.GRATEFUL)
        ))

        windowsState.value = windows
        EmergencyLogger.logDebug("Circadian analysis complete: phase=$phase, windows=${windows.size}")

        // Confidence grows with the amount of session data
        val confidence = if (sessionCounts.size < 10) 0.5f
        else if (sessionCounts.size < 20) 0.65f
        else if (sessionCounts.size < 50) 0.75f
        else if (sessionCounts.size < 100) 0.85f
        else 0.95f

        return FeedbackCategory(
            category = phase,
            windows = windows,
            confidence = confidence
        )
    }

    /** Maps an hour of the day to a phase, relative to the inferred wake time. */
    fun phaseForHour(hour: Int): CircadianPhase {
        val wake = cachedWakeTime ?: inferWakeTime()
        val wakeHour = wake.hour
        // Adding 24 keeps the left side non-negative, because Kotlin's % keeps the dividend's
        // sign. Only the wake hour counts, not its minutes. Example: hour 2 with a 6:30 wake gives
        // (2-6+24)%24 = 20, so NightRest.
        val hoursSinceWake = (hour - wakeHour + 24) % 24
        return when {
            hoursSinceWake < 4 -> CircadianPhase.MorningPeak
            hoursSinceWake < 8 -> CircadianPhase.MidDayFocus
            hoursSinceWake < 12 -> CircadianPhase.AfternoonDip
            hoursSinceWake < 16 -> CircadianPhase.EveningRelaxation
            else -> CircadianPhase.NightRest
        }
    }

    /**
     * Infers the wake time from the alarms stored in SharedPreferences.
     * Uses the earliest enabled alarm, preferring alarms that ring on a weekday.
     * If no alarms are enabled or reading fails, falls back to 6:00 AM.
     * If the enabled alarms ring only on weekends, the wake time is set 1 hour later.
     * The result is cached.
     */
    fun inferWakeTime(): LocalTime {
        val defaultWake = LocalTime.of(6, 0) // Fallback
        return try {
            val prefs = context.getSharedPreferences("alarms", android.content.Context.MODE_PRIVATE)
            // This return leaves inferWakeTime itself, not only the run block, and caches 6:00
            // first.
            val alarmJson = prefs.getString("alarmList", null) ?: run {
                cachedWakeTime = defaultWake
                return defaultWake
            }
            val parsed = AlarmHelper.parseAlarms(alarmJson)
            val enabledAlarms = parsed.alarms.filter { it.enabled }
            if (enabledAlarms.isEmpty()) {
                cachedWakeTime = defaultWake
                return defaultWake
            }
            // Check if alarms are weekend-only (days mask: bits 5,6 = Sat, Sun)
            val weekdays = enabledAlarms.filter { (it.daysMask and 0b0011111) != 0 } // any weekday
            // Prefer weekday alarms when there are any
            val candidates = if (weekdays.isNotEmpty()) weekdays else enabledAlarms
            // If all enabled alarms are weekend-only, shift wake time later by 1 hour
            val isWeekendOnly = weekdays.isEmpty()
            // Find the earliest alarm's time
            val earliest = candidates.minByOrNull { it.hour * 60 + it.minute }
            if (earliest != null) {
                var wakeTime = LocalTime.of(earliest.hour, earliest.minute)
                if (isWeekendOnly) {
                    // plusHours wraps past midnight, so a weekend-only alarm at 23:30 gives 00:30.
                    wakeTime = wakeTime.plusHours(1) // Weekend-only → 1 hour later
                }
                EmergencyLogger.logDebug("F4: Inferred wake time = $wakeTime (weekend-only=$isWeekendOnly, from ${candidates.size} alarms)")
                cachedWakeTime = wakeTime
                wakeTime
            } else {
                cachedWakeTime = defaultWake
                defaultWake
            }
        } catch (e: Exception) {
            // Any failure while reading or parsing the alarms falls back to 6:00 and caches that
            // value, so the error never reaches callers.
            EmergencyLogger.logDebug("F4: Failed to read alarm data, using default: ${e.message}")
            cachedWakeTime = defaultWake
            defaultWake
        }
    }

    /**
     * Build display-friendly circadian information for the UI.
     */
    fun buildDisplayInfo(): CircadianDisplayInfo {
        val now = LocalDateTime.now()
        val hour = now.hour
        val minute = now.minute

        // Determine current phase
        val phase = phaseForHour(hour)

        // Get inferred wake/sleep times
        val wakeTime = cachedWakeTime ?: inferWakeTime()
        // LocalTime arithmetic wraps at midnight, so a 6:00 wake gives a 22:00 sleep time.
        val sleepTime = wakeTime.minusHours(8) // 8-hour sleep assumption
        // Both bounds are strict, so a sleep time of exactly 6:00 or 21:00 is kept. Example: a
        // 15:00 wake gives 7:00, which is raised to 21:00. A 14:00 wake gives 6:00 and is left as
        // it is.
        val effectiveSleep = if (sleepTime.isBefore(LocalTime.of(21, 0)) && sleepTime.isAfter(LocalTime.of(6, 0)))
            LocalTime.of(21, 0) // Minimum 9 PM sleep
        else
            sleepTime

        // Calculate phase start/end based on wake time
        val wakeHour = wakeTime.hour
        val (phaseStart, phaseEnd) = when (phase) {
            CircadianPhase.MorningPeak ->
                wakeTime to wakeTime.plusHours(4)
            CircadianPhase.MidDayFocus ->
                wakeTime.plusHours(4) to wakeTime.plusHours(8)
            CircadianPhase.AfternoonDip ->
                wakeTime.plusHours(8) to wakeTime.plusHours(12)
            CircadianPhase.EveningRelaxation ->
                wakeTime.plusHours(12) to wakeTime.plusHours(16)
            CircadianPhase.NightRest ->
                wakeTime.plusHours(16) to wakeTime // Wraps to next morning
        }

        // Day progress: how far through the "awake window" are we?
        val minutesSinceWake = (hour * 60 + minute) - (wakeHour * 60 + wakeTime.minute)
        // A sleep time at or before the wake time on the clock means sleep falls on the next day,
        // so 1440 is added. Example: wake 6:00, sleep 22:00 gives 1320-360 = 960 minutes. Equal
        // times give 0, which becomes a full 1440-minute day.
        val awakeMinutes = ((effectiveSleep.hour * 60 + effectiveSleep.minute) -
                (wakeTime.hour * 60 + wakeTime.minute)).let { if (it > 0) it else 1440 + it }
        // Adding 1440 before the modulo wraps times before the wake time onto the previous day.
        // Example: wake 6:00, sleep 22:00, now 14:00 gives 480/960 = 0.5. At 5:00 it gives
        // 1380/960, which the result later clamps to 1.
        val dayProgress = ((minutesSinceWake + 1440) % 1440).toFloat() / awakeMinutes.coerceAtLeast(1)

        // Phase display info
        val (emoji, label, bestFor) = when (phase) {
            CircadianPhase.MorningPeak ->
                Triple("☀️", "Morning Energy", "Energising, motivational content")
            CircadianPhase.MidDayFocus ->
                Triple("🎯", "Focus Time", "Productivity, confidence building")
            CircadianPhase.AfternoonDip ->
                Triple("🌊", "Afternoon Reset", "Short, calming sessions")
            CircadianPhase.EveningRelaxation ->
                Triple("🌅", "Evening Wind-Down", "Gratitude, grounding")
            CircadianPhase.NightRest ->
                Triple("🌙", "Rest", "Sleep preparation, deep relaxation")
        }

        return CircadianDisplayInfo(
            phase = phase,
            emoji = emoji,
            label = label,
            bestFor = bestFor,
            phaseStart = phaseStart,
            phaseEnd = phaseEnd,
            wakeTime = wakeTime,
            sleepTime = effectiveSleep,
            dayProgress = dayProgress.coerceIn(0f, 1f)
        )
    }
}
