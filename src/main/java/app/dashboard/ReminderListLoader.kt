/*
 * Builds the recent-sessions list. It fetches at most five session records, joins each one to the
 * current journey snapshot by id, and maps it to a UI model with a duration, a relative day and an
 * XP figure. The list and the completed flag are written together in one state update, and any
 * exception skips that update.
 */
package app.dashboard

import app.journey3.SessionRecord
import app.support.countryNameForCode
import app.ui.model.RecentJourneyUiModel
import kotlinx.coroutines.flow.update

/**
 * Loads the recent reminders list (up to 5 entries) from the ledger store.
 *
 * Maps each SessionRecord to a RecentJourneyUiModel.
 */
class ReminderListLoader(private val owner: HomeViewModel) {

    suspend fun load() {
        try {
            val sessions: List<SessionRecord> = owner.ledgerStore.getAffirmationSummary("local", limit = 5)
            val journeys = owner.journeyRepository.state.value
            // If ids repeat, associateBy keeps the last journey for each one. A session whose
            // journey is absent gets null here, so its label falls back to "PM".
            val journeyById = journeys.associateBy { it.id }
            // One timestamp is read before mapping, so every row's relative day is measured
            // against the same moment.
            val nowMs = System.currentTimeMillis()
            val models = sessions.map { s ->
                // Looked up for each session, as the original mapping does.
                val journey = journeyById[s.journeyId]
                RecentJourneyUiModel(
                    id = s.sessionId.hashCode().toLong(),
                    journeyId = s.journeyId,
                    label = countryNameForCode(journey?.voiceName ?: "PM"),
                    duration = owner.formatRemainingTime(s.listenDurationMs.toLong()),
                    xp = if (s.listenDurationMs.toLong() < 60_000L) {
                        // Sessions shorter than a minute earn no XP.
                        0
                    } else {
                        // Minutes are truncated. For example, 150,000 ms gives 2, so a completed
                        // session earns 32 and an incomplete one earns 7.
                        val listenMinutes = (s.listenDurationMs / 60_000L).toInt().coerceAtLeast(1)
                        val bonus = if (s.wasCompleted) 30 else 5
                        listenMinutes + bonus
                    },
                    timestamp = owner.formatRelativeDay(s.startedAt, nowMs),
                    isCompleted = s.wasCompleted,
                )
            }
            // This looks only at the fetched sessions, not the full history.
            val hasCompleted = sessions.any { it.wasCompleted }
            owner.uiState.update { it.copy(recentSessions = models, hasCompletedSession = hasCompleted) }
        } catch (_: Exception) { }
    }
}
