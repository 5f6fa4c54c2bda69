package com.dalsatro.app.progress

import app.progress.sync.DailyActivityRepository
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.bonus.BonusCollections
import app.bonus.BonusSubject
import app.challenge.ChallengeEngine
import app.circadian.CircadianAnalyzer
import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import app.exposure2.StatsDataSource
import gamification.JourneyGamificationRepository
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.journey3.ExposureStatus
import app.journey3.SessionRecord
import app.journey3.SessionStatus
import app.journey3.StopReason
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.pipeline.SessionLedger
import app.progress.ActivityItem
import app.progress.DayListeningData
import app.progress.JourneyHistoryItem
import app.progress.NavigationEvent
import app.progress.ProgressEventEmitter
import app.progress.ProgressUiState
import app.stats.JourneyStatsCalculator

/**
 * ViewModel for the ProgressScreen.
 *
 * The ViewModel follows a single source of truth pattern: ProgressUiState is the
 * only state consumed by the composable. loadData() loads all required datasets
 * in one coroutine, then populates the state.
 */
@HiltViewModel
class ProgressViewModel @Inject constructor(
    application: Application,
    private val gamificationService: JourneyGamificationRepository,
    val sessionLedger: SessionLedger,
    private val contentRepository: ContentRepository,
    private val userAffirmationRepository: UserAffirmationRepository,
    internal val circadianEngine: CircadianAnalyzer,
    private val gamificationComputeService: JourneyStatsCalculator,
    internal val dailyActivityRepository: DailyActivityRepository,
    private val challengeEngine: ChallengeEngine,
) : AndroidViewModel(application) {

    /** Bonus catalog, populated on the first load attempt. */
    private var cachedBonusSubjects: List<BonusSubject>? = null

    /**
     * Starts with empty lists, zero counts and no loading flag. The load launched in init replaces
     * these values.
     */
    internal val _uiState = MutableStateFlow(
        ProgressUiState(
            false, emptyList(), emptyList(), 0, false, false, null, 0L, emptyList(), 0, "",
            false, false, emptyList(), false, null, false, emptyList(), emptyList(), 0,
            emptyList(), 0.0f, "", null, 0, emptyList(), null, null, emptyList(), null,
            null, 0.0f, null,
        )
    )
    val uiState: StateFlow<ProgressUiState> = _uiState.asStateFlow()

    /**
     * With replay 0, an event emitted while nothing collects is lost. Up to 8 events buffer for
     * slow collectors before emit suspends.
     */
    val _events = MutableSharedFlow<NavigationEvent>(replay = 0, extraBufferCapacity = 8)
    val events: SharedFlow<NavigationEvent> = _events.asSharedFlow()

    internal var earliestListeningDay: Long? = null  // Earliest listening day (epoch day); cached across nav operations
    internal var earliestCalendarDay: Long? = null  // Earliest day with any activity (epoch day); cached for Awareness Map nav

    /**
     * The data load starts first. The timer adds the circadian snapshot only after its first
     * delay.
     */
    init {
        loadData()
        startCircadianTimer()
    }

    /**
     * Refresh data. Called by the ProgressScreen when user pulls to refresh
     * or returns from background.
     */
    fun refresh() {
        loadData()
    }

    /**
     * Navigate the Awareness Map backward in time (older weeks).
     */
    fun goToOlderCalendar() {
        val state = _uiState.value
        // Relies on the flag computed by the last showCalendar call.
        if (!state.canGoToOlderCalendar) return
        showCalendar(state.calendarWeekOffset + 1)
    }

    /**
     * Navigate the Awareness Map forward in time (newer weeks).
     */
    fun goToNewerCalendar() {
        val state = _uiState.value
        // Offset 0 is the current week; offsets never go below it.
        if (state.calendarWeekOffset <= 0) return
        showCalendar(state.calendarWeekOffset - 1)
    }

    /**
     * Navigate Listening Patterns backward in time (older weeks).
     */
    fun goToOlderWeek() {
        val state = _uiState.value
        // Relies on the flag computed by the last showWeek call.
        if (!state.canGoToOlderWeek) return
        showWeek(state.weeklyWeekOffset + 1)
    }

    /**
     * Navigate Listening Patterns forward in time (newer weeks).
     */
    fun goToNewerWeek() {
        val state = _uiState.value
        // Offset 0 is the current week; offsets never go below it.
        if (state.weeklyWeekOffset <= 0) return
        showWeek(state.weeklyWeekOffset - 1)
    }

    /**
     * Replay a journey from the given history item.
     */
    fun replayJourney(item: JourneyHistoryItem) {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            replayJourneySuspend(item)
        }
    }

    /**
     * Dismiss the error message from the UI state.
     */
    fun dismissError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    /**
     * Main data loading entry point. Loads all required datasets in a single
     * coroutine to prevent duplicate fetches from multiple LaunchedEffect calls.
     */
    private fun loadData() {
        viewModelScope.launch { loadDataSuspend() }
    }

    /**
     * Suspend implementation of loadData(). Called from the viewModelScope launch
     * in loadData().
     */
    private suspend fun loadDataSuspend() {
        // Clears any previous error before the new attempt.
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }

        try {
            // All reads here use the single "local" user id.

            // Resolve the first day with any session activity (used by the Awareness Map prev-week guard)
            earliestCalendarDay = try {
                // A failure leaves the earliest day null, which blocks older Awareness Map weeks.
                sessionLedger.resolveEarliestExposureDay(ZoneId.systemDefault())?.toEpochDay()
            } catch (e: Exception) { null }

            // Resolve the first listening day (used by the Listening Patterns guard)
            earliestListeningDay = resolveEarliestListeningDay()

            val journeyHistory = loadJourneyHistory()
            val recentActivity = loadRecentActivity()
            // Offset 0 is the week containing today.
            val weeklyData = loadWeeklyData(0)

            _uiState.update {
                it.copy(
                    isLoading = false,
                    // Any ledger session or listening minute this week counts as data.
                    hasData = journeyHistory.isNotEmpty() || recentActivity.isNotEmpty() || weeklyData.any { d -> d.minutes > 0 },
                    journeyHistory = journeyHistory,
                    recentActivity = recentActivity,
                    weeklyData = weeklyData,
                    weeklyWeekLabel = formatWeekRangeLabel(0),
                    weeklyWeekOffset = 0,
                    canGoToOlderWeek = earliestListeningDay?.let { earliest ->
                        LocalDate.now().with(DayOfWeek.MONDAY).isAfter(LocalDate.ofEpochDay(earliest).with(DayOfWeek.MONDAY))
                    } ?: false,
                    canGoToNewerWeek = false,
                )
            }
            // The Awareness Map loads its current grid once the earliest day is known.
            showCalendar(0)
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so this catch must stay before the
            // general one. Otherwise cancelling the scope would surface as a load error.
            throw e
        } catch (e: Exception) {
            _uiState.update {
                it.copy(
                    isLoading = false,
                    errorMessage = "Failed to load progress: ${e.message ?: "Unknown error"}"
                )
            }
        }
    }

    /**
     * Load journey history for the History tab.
     * Returns the completed or orphaned sessions among the 10 most recent ones.
     */
    suspend fun loadJourneyHistory(): List<JourneyHistoryItem> {
        return try {
            val store = sessionLedger.exposureStore
            // Only 10 sessions are fetched, and filtering happens afterwards, so history can hold
            // fewer than 10.
            val allSessions = store.getAffirmationSummary("local", 10)
            val sessionsWithActivity = allSessions
                .filter { it.status == SessionStatus.COMPLETE || it.status == SessionStatus.ORPHANED }
            // This returns from the function, not just from the try expression.
            if (sessionsWithActivity.isEmpty()) return emptyList()

            // If the history read fails, the map is empty and every affirmation counts as fresh.
            val historyMap = try {
                store.getSessionDuration("local")
            } catch (_: Exception) {
                emptyMap()
            }

            // Freshness = share of the distinct affirmations heard in a session that
            // had not been heard more than once overall. Sessions that fail are skipped.
            val sessionFreshnessMap = LinkedHashMap<String, Float>()
            for (session in sessionsWithActivity) {
                try {
                    val affirmationIds = store.getExposuresForSession(session.sessionId)
                        .filter { it.exposureStatus == ExposureStatus.HEARD || it.exposureStatus == ExposureStatus.PARTIAL }
                        .map { it.affirmationId }
                        .distinct()
                    // Sessions with no heard or partial exposures get no map entry. Their label is
                    // then null and their type "balanced".
                    if (affirmationIds.isEmpty()) continue
                    // A session's freshness is the share of its distinct heard or partial
                    // affirmations not heard more than once overall. For example, 4 distinct ids
                    // with one heard 3 times gives 3 / 4 = 0.75. An id missing from the history
                    // counts as fresh.
                    val freshCount = affirmationIds.count { id ->
                        val entry = historyMap[id]
                        !(entry != null && entry.totalSessionCount > 1)
                    }
                    sessionFreshnessMap[session.sessionId] = freshCount.toFloat() / affirmationIds.size
                } catch (_: Exception) {
                }
            }

            sessionsWithActivity.map { session ->
                val config = session.config
                val durationMs = session.listenDurationMs.toLong()

                // Duration as "M:SS", or "Xh Ym" from one hour on
                val totalSec = TimeUnit.MILLISECONDS.toSeconds(durationMs)
                // For example, 3,725 s gives 62 min, shown as "1h 2m". 95 s gives "1:35" and 42 s
                // gives "0:42".
                val min = totalSec / 60
                val sec = totalSec % 60
                val duration = when {
                    min >= 60 -> "${min / 60}h ${min % 60}m"
                    min > 0 -> String.format("$min:%02d", sec)
                    else -> String.format("0:%02d", sec)
                }

                // XP: nothing under a minute, else minutes plus a completion or participation bonus
                val xpEarned = if (durationMs < 60_000L) {
                    0
                } else {
                    val minutes = (durationMs / 60_000L).toInt().coerceAtLeast(1)
                    if (session.wasCompleted) minutes + 30 else minutes + 5
                }

                val freshness = sessionFreshnessMap[session.sessionId]
                val freshnessLabel = freshness?.let { f ->
                    val pct = (f * 100).toInt()
                    if (pct >= 60) "\uD83C\uDD95 ${pct}% fresh" else "\u267B\uFE0F ${pct}% familiar"
                }
                val sessionType = freshness?.let { f ->
                    when {
                        f > 0.7f -> "fresh"
                        f >= 0.4f -> "balanced"
                        else -> "familiar"
                    }
                } ?: "balanced"

                // This when is exhaustive over StopReason, so a new value needs a branch here.
                // Null means no stop reason was recorded.
                val statusIcon = when (session.stopReason) {
                    null -> "\uD83C\uDFB5"
                    StopReason.COMPLETE -> "\u2705"
                    StopReason.PAUSED -> "\u23F8"
                    StopReason.IDLE -> "\uD83D\uDCA4"
                    StopReason.ERROR, StopReason.TIMEOUT, StopReason.SKIPPED -> "\u26A0\uFE0F"
                    StopReason.CANCELLED -> "\u274C"
                    else -> "\uD83C\uDFB5"
                }

                // Enabled engines keep the map's iteration order. With five enabled, the result
                // reads "A, B, C +2".
                val engines = config.featureToggles.filter { it.value == true }.keys.map { it.toString() }
                val shownEngines = engines.take(3)
                    .joinToString(", ") { it.replaceFirstChar { c -> c.uppercase() } }
                val effectiveEngines =
                    if (engines.size > 3) "$shownEngines +${engines.size - 3}" else shownEngines

                val startedAt = session.startedAt
                JourneyHistoryItem(
                    startedAt,
                    session.journeyId,
                    formatJourneyName(session),
                    duration,
                    TimestampFormatter.format(startedAt),
                    session.wasCompleted,
                    xpEarned,
                    statusIcon,
                    session.sessionId,
                    freshnessLabel,
                    sessionType,
                    config.theme ?: session.theme,
                    session.assembledAffirmationCount,
                    effectiveEngines,
                )
            }
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * Load recent activity for the overview tab.
     * Returns the 5 most recent journeys for the "Recent Activity" card.
     */
    suspend fun loadRecentActivity(): List<ActivityItem> {
        return try {
            loadRecentActivityFromLedger(sessionLedger.exposureStore, "local")
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * Load the 5 most recent sessions of [userId] from [store] as activity items.
     */
    suspend fun loadRecentActivityFromLedger(
        store: StatsDataSource,
        userId: String,
    ): List<ActivityItem> {
        // Failures propagate here. loadRecentActivity turns them into an empty list.
        val allSessions = store.getAffirmationSummary(userId, 5)
        return allSessions.map { session: SessionRecord ->
            val journeyName = (session.theme ?: session.journeyId)
                .replace("_", " ")
                .split(" ")
                .joinToString(" ") { word: String -> word.replaceFirstChar { it.uppercase() } }
            val minutes = TimeUnit.MILLISECONDS.toMinutes(session.listenDurationMs.toLong())
            val isCompleted = session.wasCompleted
            val consciousAffirmations = session.consciousAffirmationsHeard
            val subliminalAffirmations = session.subliminalAffirmationsHeard
            val cyclesCompleted = session.cyclesCompleted

            val text = when {
                isCompleted -> "✅ Completed $journeyName ($cyclesCompleted cycles, $consciousAffirmations conscious / $subliminalAffirmations whisper)"
                // Only 2 or more minutes show details. A completed session always shows them, and
                // a 60–119 s unfinished one shows only the name.
                minutes > 1L -> "▶ $journeyName — ${minutes}min ($cyclesCompleted cycles, $consciousAffirmations conscious / $subliminalAffirmations whisper)"
                else -> "▶ $journeyName"
            }
            ActivityItem(
                description = text,
                timestamp = TimestampFormatter.format(session.startedAt),
                icon = if (isCompleted) "✓" else "▶",
            )
        }
    }

    /**
     * Load weekly listening data for the Listening Patterns card.
     * Each day combines ledger session time with the daily activity table.
     */
    suspend fun loadWeeklyData(weekOffset: Int): List<DayListeningData> {
        // A negative offset is treated as the current week.
        val clampedOffset = if (weekOffset < 0) 0 else weekOffset
        val today = java.time.LocalDate.now(java.time.ZoneId.systemDefault())
        val weekStart = today.with(java.time.DayOfWeek.MONDAY).minusWeeks(if (clampedOffset < 0) 0L else clampedOffset.toLong())
        val weekEnd = weekStart.plusDays(6)
        val weekStartMs = weekStart.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
        // Uses the start of the following Monday rather than weekEnd, so a 23- or 25-hour DST day
        // is still fully covered.
        val weekEndMs = weekStart.plusDays(7).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()

        val daysList = (0..6).map { weekStart.plusDays(it.toLong()).toEpochDay() }
        val sessionTime = daysList.associateWith { 0L }.toMutableMap()

        try {
            val sessions = sessionLedger.exposureStore.getTotalTimeInRange("local", weekStartMs, weekEndMs)
            for (session in sessions) {
                // Skips records with a non-positive start or duration.
                if (session.startedAt <= 0 || session.listenDurationMs <= 0) continue
                // A session counts wholly on the local day it started, even if it runs past
                // midnight. The membership check drops anything the store returns outside the
                // seven days.
                val sessionDay = Instant.ofEpochMilli(session.startedAt).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toEpochDay()
                if (sessionDay in daysList) {
                    sessionTime[sessionDay] = (sessionTime[sessionDay] ?: 0L) + session.listenDurationMs
                }
            }
        } catch (_: Exception) {
            // Ledger failures leave the remaining session totals at zero.
        }

        val fmaDaily = try {
            dailyActivityRepository.getPlaytimeMapByDay(weekStart.toEpochDay(), weekEnd.toEpochDay())
        } catch (_: Exception) {
            emptyMap()
        }

        return (0..6).map { day ->
            val epochDay = weekStart.plusDays(day.toLong()).toEpochDay()
            // "E" gives the short weekday name in the default locale.
            val dayLabel = java.text.SimpleDateFormat("E", java.util.Locale.getDefault())
                .format(java.util.Date.from(weekStart.plusDays(day.toLong()).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant()))
            // Ledger time and daily-activity time are added together. A negative daily value
            // counts as zero.
            val totalMs = (sessionTime[epochDay] ?: 0L) + (fmaDaily[epochDay]?.coerceAtLeast(0L) ?: 0L)
            // Minutes are floored, so 119,999 ms shows as 1.
            DayListeningData(dayLabel, TimeUnit.MILLISECONDS.toMinutes(totalMs.coerceAtLeast(0L)))
        }
    }

    /**
     * Resolve the earliest listening day (epochDay) from the session ledger and
     * the daily activity table; the earlier of both wins.
     */
    suspend fun resolveEarliestListeningDay(): Long? {
        val zone = ZoneId.systemDefault()
        val sessionEarliest = try {
            // A non-positive start is treated as no session.
            sessionLedger.resolveEarliestExposureDay(zone)?.toEpochDay()
        } catch (_: Exception) { null }

        val fmaEarliest = try {
            dailyActivityRepository.earliestEpochDay()
        } catch (_: Exception) { null }

        // Returns null when neither source has data, which disables older-week navigation.
        return listOfNotNull(sessionEarliest, fmaEarliest).minOrNull()
    }

    /**
     * Moves the Awareness Map to [weekOffset] weeks back and loads its 6×7 grid.
     */
    private fun showCalendar(weekOffset: Int) {
        val clampedOffset = if (weekOffset < 0) 0 else weekOffset
        val previousCalendarWeekOffset = _uiState.value.calendarWeekOffset

        // 42 days ending on today, shifted back by whole weeks
        val endDay = LocalDate.now(ZoneId.systemDefault()).toEpochDay() - (if (clampedOffset < 0) 0 else clampedOffset) * 7L
        val dateRange = (endDay - 41)..endDay

        // Older weeks are reachable only while cached activity predates the grid.
        _uiState.update {
            val earliest = earliestCalendarDay
            it.copy(
                calendarWeekOffset = clampedOffset,
                canGoToOlderCalendar = earliest != null && earliest < dateRange.first,
                canGoToNewerCalendar = clampedOffset > 0,
            )
        }

        viewModelScope.launch { showCalendarSuspend(dateRange, clampedOffset, previousCalendarWeekOffset) }
    }

    /** Suspend body of showCalendar. Seeds data and builds awareness cells. */
    private suspend fun showCalendarSuspend(dateRange: LongRange, clampedOffset: Int, previousCalendarWeekOffset: Int) {
        try {
            // The daily activity rows of the grid's days
            val cells = dailyActivityRepository.getDailyActivityRange(dateRange.first, dateRange.last, ZoneId.systemDefault())

            _uiState.update { if (it.calendarWeekOffset != clampedOffset) it else it.copy(calendarWeekOffset = clampedOffset, calendarDays = cells) }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Fall back to the previously shown week on failure.
            _uiState.update {
                if (it.calendarWeekOffset != clampedOffset) it else it.copy(
                    calendarWeekOffset = previousCalendarWeekOffset,
                    calendarDays = emptyList(),
                )
            }
        }
    }

    /**
     * Moves Listening Patterns to [weekOffset] weeks back. Navigation guards update
     * synchronously from the cached `earliestListeningDay`; data loads in background.
     */
    private fun showWeek(weekOffset: Int) {
        val clampedOffset = if (weekOffset < 0) 0 else weekOffset
        val previousWeeklyWeekOffset = _uiState.value.weeklyWeekOffset

        // Uses the system default zone, like the other date computations here.
        val today = java.time.LocalDate.now()

        _uiState.update {
            // Monday of the earliest listening week is the limit. If the earliest day is a
            // Wednesday, the week starting on its Monday cannot go older.
            val weekStart = today.with(java.time.DayOfWeek.MONDAY).minusWeeks(if (clampedOffset < 0) 0L else clampedOffset.toLong())
            // Older weeks are reachable while the shown week starts after the earliest listening week.
            val canGoOlder = earliestListeningDay?.let { earliest ->
                weekStart.isAfter(
                    java.time.LocalDate.ofEpochDay(earliest).with(java.time.DayOfWeek.MONDAY)
                )
            } ?: false
            val canGoNewer = clampedOffset > 0  // cap at week 0 (this week)
            it.copy(
                weeklyWeekOffset = clampedOffset,
                canGoToOlderWeek = canGoOlder,
                canGoToNewerWeek = canGoNewer,
            )
        }

        viewModelScope.launch {
            emitWeekUpdate(
                clampedOffset = clampedOffset,
                previousWeeklyWeekOffset = previousWeeklyWeekOffset
            )
        }
    }

    /** Suspend body of showWeek. Loads and emits the new weekly data. */
    private suspend fun emitWeekUpdate(clampedOffset: Int, previousWeeklyWeekOffset: Int) {
        try {
            val weeklyData = loadWeeklyData(clampedOffset)
            _uiState.update {
                it.copy(
                    weeklyData = weeklyData,
                    weeklyWeekLabel = formatWeekRangeLabel(clampedOffset),
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // On failure the offset returns to the week shown before; the data already shown is
            // kept.
            _uiState.update {
                it.copy(weeklyWeekOffset = previousWeeklyWeekOffset)
            }
        }
    }

    /**
     * Start a periodic timer to refresh circadian data.
     */
    private fun startCircadianTimer() {
        viewModelScope.launch { circadianTimerSuspend() }
    }

    /** Suspend body of startCircadianTimer. Loops every 15 minutes. */
    private suspend fun circadianTimerSuspend() {
        while (true) {
            // Waits 900,000 ms before each build, so the first snapshot only arrives 15 minutes
            // after init.
            kotlinx.coroutines.delay(15 * 60 * 1000L)
            try {
                val snapshot = circadianEngine.buildDisplayInfo()
                _uiState.update { it.copy(circadianDisplayInfo = snapshot) }
            } catch (e: Exception) {
                // Cancellation thrown by buildWeeklySnapshot is rethrown so the loop ends with
                // viewModelScope. Cancellation during delay is already outside the try.
                if (e !is CancellationException) {
                    android.util.Log.w("ProgressViewModel.Circadian",
                        "circadian background refresh failed: ${e::class.java.name}")
                } else {
                    throw e
                }
            }
        }
    }

    /**
     * Replay a journey: emits a navigation event, to the static player for a ledger
     * session, else to the wizard with the session's config.
     */
    private suspend fun replayJourneySuspend(item: JourneyHistoryItem) {
        // With no active collector the emit returns at once and the navigation is lost.
        ProgressEventEmitter(item, this).run()
    }

    /** Format a millisecond duration as "Xh Ym", "Xh", "Ym" or "0m". */
    fun formatHoursMinutes(ms: Long): String {
        // 5,400,000 ms gives "1h 30m", 3,600,000 gives "1h", and 59,999 gives "0m". Negative input
        // also yields "0m".
        val hours = TimeUnit.MILLISECONDS.toHours(ms)
        val mins = TimeUnit.MILLISECONDS.toMinutes(ms) % 60
        return when {
            hours > 0 && mins > 0 -> "${hours}h ${mins}m"
            hours > 0 -> "${hours}h"
            mins > 0 -> "${mins}m"
            else -> "0m"
        }
    }

    /**
     * Format a journey name from the session record: the capitalized config or
     * record theme, else the journey id in title case.
     */
    private fun formatJourneyName(session: SessionRecord): String {
        val theme = session.config.theme ?: session.theme
        // A blank theme falls back to the journey id. Only a theme's first character is
        // capitalised and its underscores are kept.
        return if (theme != null && !theme.isBlank()) {
            theme.replaceFirstChar { it.uppercase() }
        } else {
            session.journeyId
                .replace("_", " ")
                .split(" ")
                .joinToString(" ") { it.replaceFirstChar { c -> c.uppercase() } }
        }
    }

    /**
     * Bonus subjects catalog, parsed from the bundled bonus collections asset.
     * Cached after the first load attempt; a failed read yields an empty list.
     */
    fun bonusSubjects(): List<BonusSubject> {
        // An empty list is also cached, so a failed asset read is not retried while this ViewModel
        // lives.
        cachedBonusSubjects?.let { return it }
        val subjects = runCatching {
            getApplication<Application>().assets.open(BonusCollections.collectionsFileName())
                .bufferedReader()
                .use { it.readText() }
        }.map { BonusCollections.parseCatalog(it).subjects }
            .getOrDefault(emptyList())
        cachedBonusSubjects = subjects
        return subjects
    }

    /**
     * Label for the week [weekOffset] weeks back, formatted "MMM d – MMM d" in the default locale.
     * The current week gets a "This week · " prefix.
     */
    fun formatWeekRangeLabel(weekOffset: Int): String {
        val clampedOffset = if (weekOffset < 0) 0 else weekOffset
        val today = java.time.LocalDate.now(java.time.ZoneId.systemDefault())
        val weekStart = today.with(java.time.DayOfWeek.MONDAY)
            .minusWeeks(if (clampedOffset < 0) 0L else clampedOffset.toLong())
        val weekEnd = weekStart.plusDays(6)
        val formatter = java.time.format.DateTimeFormatter.ofPattern("MMM d", java.util.Locale.getDefault())
        val startStr = weekStart.format(formatter)
        val endStr = weekEnd.format(formatter)
        return if (clampedOffset == 0) "This week · $startStr – $endStr" else "$startStr – $endStr"
    }
}

/** Date and time of a session start, as the activity and history rows show it. */
private object TimestampFormatter {
    fun format(epochMs: Long): String =
        java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT)
            .format(java.util.Date(epochMs))
}
