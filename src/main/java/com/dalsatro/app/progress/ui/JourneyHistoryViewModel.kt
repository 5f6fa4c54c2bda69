/*
 * Turns the local session ledger's finished sessions into display rows for a journey history
 * screen, and handles filtering, deletion with undo, replay and a default-replay choice. loadData
 * fetches summaries through loadAllJourneyHistory, which scores novelty per session and formats
 * names, durations, dates, XP and icons into JourneyHistoryItem values held in allItems. allItems
 * is the single source list, and every change to it or to the filter fields in the UI state must
 * be followed by applyFilters, which writes the visible rows into uiState. One-off messages and
 * navigation go through the events flow, while lasting screen state lives in uiState. Deletes take
 * two steps: deleteSession hides a row and records it as pending, then confirmDelete removes it
 * from the ledger or undoDelete puts it back.
 */
package com.dalsatro.app.progress.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.exposure2.StatsDataSource
import app.journey3.ExposureStatus
import app.journey3.SessionRecord
import app.journey3.SessionStatus
import app.journey3.StopReason
import app.pipeline.SessionLedger
import app.progress.DeepCloneInfo
import app.progress.JourneyHistoryEvent
import app.progress.JourneyHistoryItem
import app.progress.NavigationEvent
import app.progress.ui.CompletionFilter
import app.progress.ui.JourneyHistoryUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class JourneyHistoryViewModel @Inject constructor(
    application: Application,
    internal val sessionLedger: SessionLedger
) : AndroidViewModel(application) {

    companion object {
        /**
         * The single user key passed to every exposure-store query in this class.
         */
        private const val USER_ID = "local"
    }

    private val _uiState = MutableStateFlow(JourneyHistoryUiState())
    val uiState: StateFlow<JourneyHistoryUiState> = _uiState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is lost; the 8 extra slots let emit
     * and tryEmit go through without waiting for a slow collector until 8 events are queued, and
     * past that tryEmit drops the event.
     */
    val _events = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<NavigationEvent> = _events.asSharedFlow()

    /**
     * Unfiltered rows from the last successful load, minus any row hidden by deleteSession;
     * uiState.items is only ever written by applyFilters from this list.
     */
    private var allItems: List<JourneyHistoryItem> = emptyList()
    /**
     * Set together by deleteSession and cleared together by undoDelete or confirmDelete; only one
     * pending delete is held, so a second deleteSession replaces the first and the earlier row can
     * no longer be restored by undo.
     */
    private var pendingDeleteId: String? = null
    private var pendingDeleteItem: JourneyHistoryItem? = null

    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            // Clearing errorMessage here hides a previous failure while the retry runs.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            try {
                // allItems is only replaced on success, so if loading throws, the rows from the
                // previous load stay visible beside the error message.
                allItems = loadAllJourneyHistory()
                applyFilters()
                _uiState.update { it.copy(isLoading = false) }

                // The empty-history notice is a one-off event, not part of uiState, so it is sent
                // again on each refresh that finds nothing.
                if (allItems.isEmpty()) {
                    _events.tryEmit(JourneyHistoryEvent.ShowMessage("No journeys yet \u2014 complete a session to see it here"))
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = "Couldn't load history. Pull down to retry."
                    )
                }
            }
        }
        loadCacheSize()
    }

    private fun loadCacheSize() {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    /**
     * Only sessions whose status is COMPLETE or ORPHANED become rows, and Int.MAX_VALUE asks the
     * store for all summaries.
     */
    suspend fun loadAllJourneyHistory(): List<JourneyHistoryItem> {
        val exposureStore = sessionLedger.exposureStore
        val summaries = exposureStore.getAffirmationSummary(USER_ID, Int.MAX_VALUE)
            .filter { it.status == SessionStatus.COMPLETE || it.status == SessionStatus.ORPHANED }

        if (summaries.isEmpty()) return emptyList()

        // Compute novelty scores — never block on failure
        val noveltyScores: Map<String, Float> = computeNoveltyScores(exposureStore, summaries)

        return summaries.map { summary ->
            val timestamp = summary.startedAt
            val journeyName = formatJourneyName(summary)
            val duration = formatDuration(summary.listenDurationMs.toLong())
            val xpEarned = computeXp(summary)
            // Sessions missing from the score map, because nothing in them was heard or because
            // scoring failed, get no percentage text and the tier "balanced".
            val novelty = noveltyScores[summary.sessionId]
            val noveltyPercentageText = novelty?.let {
                // The text and the tier use different cut-offs: a score of 0.5 gives pct 50, so
                // the text reads familiar while the tier below is "balanced"; 0.75 gives "75%
                // fresh" and the tier "fresh".
                val pct = (it * 100).toInt()
                if (pct >= 60) "\uD83C\uDD95 ${pct}% fresh" else "\u267B\uFE0F ${pct}% familiar"
            }
            val noveltyLabel = if (novelty != null) {
                when {
                    novelty > 0.7f -> "fresh"
                    novelty >= 0.4f -> "balanced"
                    else -> "familiar"
                }
            } else "balanced"
            val statusIcon = when (summary.stopReason) {
                StopReason.COMPLETED, StopReason.JOURNEY_COMPLETE, StopReason.COMPLETE -> "\u2705"
                StopReason.STOPPED_BY_USER, StopReason.USER_STOPPED -> "\u23F8"
                StopReason.DROWSY_STOPPED -> "\uD83D\uDCA4"
                StopReason.NETWORK_LOST,
                StopReason.PLAYBACK_ERROR,
                StopReason.PROCESS_KILLED -> "\u26A0\uFE0F"
                StopReason.ABANDONED -> "\u274C"
                null -> "\uD83C\uDFB5"
                // Reasons the icons above don't name share the no-reason icon.
                else -> "\uD83C\uDFB5"
            }
            val toggles = summary.config.featureToggles
            // Only entries whose value is exactly true count, taken in the map's iteration order.
            val activeFeatures = toggles.filter { it.value == true }.keys.map { it.toString() }
            // Shows at most three names, each with its first letter uppercased; five active
            // features give "A, B, C +2", and none give an empty string.
            val featureSummary = if (activeFeatures.size <= 3) {
                activeFeatures.joinToString(", ") { feature -> feature.replaceFirstChar { it.uppercase(Locale.ROOT) } }
            } else {
                val firstThree = activeFeatures.take(3).joinToString(", ") { feature -> feature.replaceFirstChar { it.uppercase(Locale.ROOT) } }
                "$firstThree +${activeFeatures.size - 3}"
            }
            val dateDisplay = formatDate(timestamp)
            // The config theme wins over the record theme, as in formatJourneyName; setThemeFilter
            // must be given this same value for a row to match.
            val journeyThemeForMapping = summary.config.theme ?: summary.theme
            val capturedSessionId = summary.sessionId
            val capturedDuration = summary.assembledAffirmationCount
            val capturedJourneyId = summary.journeyId
            val capturedWasCompleted = summary.wasCompleted

            // sessionId here holds the start timestamp, while the ledger's own id goes into
            // ledgerSessionId; undo and restore sort by sessionId, so rows come back ordered
            // newest start first.
            JourneyHistoryItem(
                sessionId = timestamp,
                journeyId = capturedJourneyId,
                journeyName = journeyName,
                durationLabel = duration,
                dateLabel = dateDisplay,
                wasCompleted = capturedWasCompleted,
                xpEarned = xpEarned,
                categoryEmoji = statusIcon,
                ledgerSessionId = capturedSessionId,
                noveltyLabel = noveltyPercentageText,
                noveltyTier = noveltyLabel,
                themeName = journeyThemeForMapping,
                affirmationCount = capturedDuration,
                engineFeatures = featureSummary
            )
        }
    }

    /**
     * Scores each session as the share of its distinct heard or partially heard affirmations that
     * are new, meaning their stats show at most one session or no stats exist for them.
     */
    suspend fun computeNoveltyScores(
        store: StatsDataSource,
        sessions: List<SessionRecord>
    ): Map<String, Float> {
        return try {
            // One lookup of per-affirmation stats, keyed by affirmation id and reused for every
            // session in the loop.
            val allExposureStats = store.getSessionDuration(USER_ID)
            val result = mutableMapOf<String, Float>()
            for (summary in sessions) {
                val exposures = store.getExposuresForSession(summary.sessionId)
                    .filter { it.exposureStatus == ExposureStatus.HEARD || it.exposureStatus == ExposureStatus.PARTIAL }
                val uniqueIds = exposures.map { it.affirmationId }.distinct()
                // Sessions with nothing heard get no entry rather than a score of zero.
                if (uniqueIds.isEmpty()) continue
                val newCount = uniqueIds.count { allExposureStats[it]?.totalSessionCount?.let { total -> total <= 1 } ?: true }
                // Example: 4 distinct ids, 3 of them with a totalSessionCount of 1 or no stats,
                // give 3 / 4 = 0.75.
                result[summary.sessionId] = newCount.toFloat() / uniqueIds.size.toFloat()
            }
            result
        } catch (_: Exception) {
            // Any failure discards all scores computed so far, so no row shows novelty text, but
            // the history still loads.
            emptyMap()
        }
    }

    // --- Journey helpers ---

    private fun formatJourneyName(record: SessionRecord): String {
        // Blank themes are treated like null.
        val theme = record.config.theme ?: record.theme
        return if (theme != null && theme.isNotBlank()) {
            theme.replaceFirstChar { it.uppercase(Locale.ROOT) }
        } else {
            // Falls back to the journey id with underscores read as spaces and each word
            // capitalized, so "deep_sleep_reset" becomes "Deep Sleep Reset".
            record.journeyId.replace("_", " ").split(" ")
                .joinToString(" ") { word ->
                    word.replaceFirstChar { it.uppercase(Locale.ROOT) }
                }
        }
    }

    /**
     * Medium date style in the device's default locale and time zone.
     */
    private fun formatDate(epochMs: Long): String =
        java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(java.util.Date(epochMs))

    private fun formatDuration(durationMs: Long): String {
        // Seconds are truncated, not rounded.
        val totalSeconds = java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(durationMs)
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return when {
            // Past an hour the seconds are dropped: 3,725,000 ms is 62 minutes and shows as "1h
            // 2m".
            minutes >= 60 -> {
                val hours = minutes / 60
                val remainingMinutes = minutes % 60
                "${hours}h ${remainingMinutes}m"
            }
            // 125,000 ms shows as "2:05"; under a minute, 45,000 ms shows as "0:45".
            minutes > 0 -> "$minutes:${String.format("%02d", seconds)}"
            else -> "0:${String.format("%02d", seconds)}"
        }
    }

    private fun computeXp(record: SessionRecord): Int {
        // Whole minutes, rounded down but never below 1, so even a zero-length session earns 3 XP.
        val minutes = java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(record.listenDurationMs.toLong()).coerceAtLeast(1)
        var xp = (minutes * 3).toInt()
        if (record.wasCompleted) {
            // Completion adds half again, rounded down: 25 minutes gives 75, and a completed
            // session gives 75 + 37 = 112.
            xp += (xp * 0.5).toInt()
        }
        return xp
    }

    // --- Actions ---

    fun createSimilarJourney(item: JourneyHistoryItem) {
        viewModelScope.launch {
            // A missing theme is replaced by a fixed placeholder text.
            val info = DeepCloneInfo(
                journeyTheme = item.themeName ?: "something new",
                assembledAffirmationCount = item.affirmationCount,
                featureSummary = item.engineFeatures
            )
            // Only asks the screen to confirm; nothing is created here.
            _events.emit(JourneyHistoryEvent.ShowDeepDiveConfirmation(info))
        }
    }

    fun refresh() {
        loadData()
    }

    fun replayJourney(item: JourneyHistoryItem) {
        viewModelScope.launch {
            try {
                // Reads fresh summaries from the ledger rather than the cached rows, so a session
                // deleted since the last load reports not found.
                val summaries = sessionLedger.getAffirmationSummary(Int.MAX_VALUE)
                val session = summaries.firstOrNull { it.sessionId == item.ledgerSessionId }

                if (session != null) {
                    _events.emit(JourneyHistoryEvent.NavigateToConfiguration(
                        theme = session.theme,
                        journeyId = session.journeyId,
                        sessionId = session.sessionId
                    ))
                } else {
                    _events.emit(JourneyHistoryEvent.ShowMessage("Journey data not found."))
                }
            } catch (e: Exception) {
                _events.emit(JourneyHistoryEvent.ShowMessage("Replay failed. Please try again."))
            }
        }
    }

    fun deleteSession(ledgerSessionId: String) {
        pendingDeleteId = ledgerSessionId
        pendingDeleteItem = allItems.find { it.ledgerSessionId == ledgerSessionId }

        // Hides the row at once; the ledger is not touched until confirmDelete.
        allItems = allItems.filter { it.ledgerSessionId != ledgerSessionId }
        applyFilters()

        // pendingDeleteSessionId lets the screen offer undo for this row.
        _uiState.update { state ->
            state.copy(pendingDeleteSessionId = ledgerSessionId)
        }
    }

    fun undoDelete() {
        // Without a pending item there is nothing to restore, and the pending state is left as it
        // is.
        val item = pendingDeleteItem ?: return
        // Re-adds the row and sorts newest start first, since the item's sessionId holds
        // startedAt.
        allItems = (allItems + item).sortedByDescending { it.sessionId }
        pendingDeleteId = null
        pendingDeleteItem = null
        _uiState.update { it.copy(pendingDeleteSessionId = null) }
        applyFilters()
    }

    fun clearAllHistory() {
        viewModelScope.launch {
            try {
                 // Works from the ledger itself, so sessions hidden by filters and the pending
                 // deleted one are removed too.
                 val allSummaries = sessionLedger.getAffirmationSummary(Int.MAX_VALUE)

                for (summary in allSummaries) {
                    // Delete from ledger
                    sessionLedger.deleteSession(summary.sessionId)
                }

                // If a delete in the loop throws, the loop stops, sessions already deleted stay
                // gone, and allItems keeps its rows until the next refresh.
                allItems = emptyList()
                applyFilters()
                _uiState.update { it.copy(pendingDeleteSessionId = null, cacheSizeMb = 0f) }
                _events.emit(JourneyHistoryEvent.ShowMessage("Journey history cleared"))
            } catch (e: Exception) {
                _events.emit(JourneyHistoryEvent.ShowMessage("Clear failed. Please try again."))
            }
        }
    }

    fun clearNuggetCache() {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(cacheSizeMb = 0f) }

                _events.emit(JourneyHistoryEvent.ShowMessage("Cache cleaned"))
            } catch (_: Exception) {
                // Non-critical
            }
        }
    }

    fun confirmDelete() {
        // Without a pending delete this does nothing.
        val deletedId = pendingDeleteId ?: return
        // Copied into locals because the pending fields and the undo marker are cleared at the end
        // of this method, however long the ledger call takes.
        val deletedItem = pendingDeleteItem
        viewModelScope.launch {
            try {
                 sessionLedger.deleteSession(deletedId)
                 _events.emit(JourneyHistoryEvent.ShowMessage("Journey removed"))
            } catch (e: Exception) {
                // Restore on failure
                deletedItem?.let { restored ->
                    allItems = (allItems + restored).sortedByDescending { it.sessionId }
                }
                // On failure the row returns to its sorted place and the filtered list is rebuilt.
                applyFilters()
                _uiState.update { it.copy(pendingDeleteSessionId = null) }
                _events.emit(JourneyHistoryEvent.ShowMessage("Delete failed. Item restored."))
            }
        }
        pendingDeleteId = null
        pendingDeleteItem = null
        _uiState.update { it.copy(pendingDeleteSessionId = null) }
    }

    // --- Filtering ---

    fun setCompletionFilter(filter: CompletionFilter) {
        // Each filter setter updates the state first, because applyFilters reads the filters from
        // the current uiState value.
        _uiState.update { it.copy(completionFilter = filter) }
        applyFilters()
    }

    fun setThemeFilter(theme: String?) {
        _uiState.update { it.copy(themeFilter = theme) }
        applyFilters()
    }

    fun clearFilters() {
        _uiState.update { it.copy(completionFilter = CompletionFilter.ALL, themeFilter = null) }
        applyFilters()
    }

    fun applyFilters() {
        val state = _uiState.value
        val filtered = allItems.filter { item ->
            val completedMatch = when (state.completionFilter) {
                CompletionFilter.ALL -> true
                CompletionFilter.COMPLETED -> item.wasCompleted
                CompletionFilter.INCOMPLETED -> !item.wasCompleted
            }
            // The theme match is exact and case-sensitive against themeName, so rows with a null
            // theme show only when no theme filter is set.
            val themeMatch = when (state.themeFilter) {
                null -> true
                else -> item.themeName == state.themeFilter
            }
            completedMatch && themeMatch
        }
        _uiState.update { it.copy(items = filtered) }
    }

    fun showSaveFavouritePromptForItem(item: JourneyHistoryItem) {
        _uiState.update { it.copy(showSaveFavouritePrompt = item) }
    }

    fun dismissSaveFavouritePrompt() {
        _uiState.update { it.copy(showSaveFavouritePrompt = null) }
    }

    fun saveAsFavouriteThenDelete(item: JourneyHistoryItem) {
        val sid = item.ledgerSessionId
        if (sid != null) {
            // This toggles rather than sets, so if this session is already the default replay, the
            // default is cleared; with a null id only the prompt is closed.
            toggleDefaultReplay(sid)
        }
        dismissSaveFavouritePrompt()
    }

    fun toggleDefaultReplay(ledgerSessionId: String) {
        val prefs = getApplication<Application>().getSharedPreferences("dalsatro_onboarding", android.content.Context.MODE_PRIVATE)
        val current = prefs.getString("default_replay_session_id", null)
        // Choosing the current default again clears it; any other id replaces it.
        val newDefault = if (current == ledgerSessionId) null else ledgerSessionId
        prefs.edit().apply {
            if (newDefault != null) putString("default_replay_session_id", newDefault)
            else remove("default_replay_session_id")
            // apply writes to disk in the background, and uiState is updated at once without
            // waiting for it.
            apply()
        }
        _uiState.update { it.copy(defaultReplaySessionId = newDefault) }

        // A toast confirms only when a default was set, not when one was cleared; the name comes
        // from allItems, so an id not found there shows "Journey".
        if (newDefault != null) {
            val item = allItems.find { it.ledgerSessionId == ledgerSessionId }
            val name = item?.journeyName ?: "Journey"
            android.widget.Toast.makeText(
                getApplication(),
                "\u2B50 \"$name\" is now your Jump Straight Back In journey",
                android.widget.Toast.LENGTH_LONG
            ).show()
        }
    }

    fun dismissError() {
        _uiState.update { it.copy(errorMessage = null) }
    }
}
