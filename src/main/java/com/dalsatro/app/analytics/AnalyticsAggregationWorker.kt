/*
 * Builds one daily summary row of analytics counts and listen times from raw events, then prunes
 * old events, as a background worker. doWork first checks consent: with no consent it deletes
 * every event and summary and stops. Otherwise it aggregates yesterday through aggregateDay, then
 * deletes events older than seven days. aggregateDay reads event counts and payloads for one
 * local-time day from the DAO, sums durations parsed by extractLong, and inserts a single summary
 * keyed by the ISO date. An existing summary makes aggregateDay return early, so a retried run
 * does not insert a second row for the same day.
 */
package com.dalsatro.app.analytics

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.telemetry.PrivacyLevel
import app.telemetry.PrivacyManager
import com.dalsatro.app.analytics.data.AnalyticsDailySummaryEntity
import com.dalsatro.app.analytics.data.AnalyticsEventDao
import com.dalsatro.app.social.data.SocialShareDao
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.regex.Pattern

@HiltWorker
class AnalyticsAggregationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val dao: AnalyticsEventDao,
    private val privacyManager: PrivacyManager,
    private val socialShareDao: SocialShareDao,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // With consent at NONE, stored data is deleted rather than aggregated, and the run still
        // reports success so it is not retried.
        if (privacyManager.getConsentLevel() == PrivacyLevel.NONE) {
            dao.deleteAllEvents()
            dao.deleteAllSummaries()
            return Result.success()
        }

        try {
            val yesterday = LocalDate.now().minusDays(1)
            aggregateDay(yesterday)
        } catch (e: Exception) {
            // A failed aggregation retries the whole run before pruning, so the day's raw events
            // are still there for the next attempt.
            return Result.retry()
        }

        try {
            // The cutoff is local midnight seven days before today; for example, a run on the 10th
            // deletes events from before 00:00 on the 3rd.
            val cutoff = java.time.LocalDate.now().minusDays(7).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
            dao.deleteEventsOlderThan(cutoff)
        } catch (e: Exception) {
            return Result.failure()
        }

        return Result.success()
    }

    suspend fun aggregateDay(date: LocalDate) {
        val dateStr = date.format(DateTimeFormatter.ISO_LOCAL_DATE)

        val existingSummary = dao.getSummaryForDate(dateStr)
        // Returning early for a date that already has a summary makes this idempotent across
        // retries and repeated runs.
        if (existingSummary != null) return

        val zone = ZoneId.systemDefault()
        val fromMs = date.atStartOfDay(zone).toInstant().toEpochMilli()
        // The window runs from this date's local midnight to the next one, so on a daylight-saving
        // change it spans 23 or 25 hours.
        val toMs = date.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli()

        // Started journeys are counted once and reported both as sessions and as journeys started
        val totalSessions = dao.countEvents("journey_started", fromMs, toMs)
        val journeysStarted = totalSessions
        val journeysCompleted = dao.countEvents("journey_completed", fromMs, toMs)
        val affirmationsInteracted = dao.countEvents("affirmation_recorded", fromMs, toMs)
        val notificationsSent = dao.countEvents("notification_tapped", fromMs, toMs)
        val totalAppOpens = dao.countEvents("app_opened", fromMs, toMs)
        val nudgesSent = dao.countEvents("nudge_sent", fromMs, toMs)
        val nudgesTapped = dao.countEvents("nudge_tapped", fromMs, toMs)

        val completedEvents = dao.getEventsInRange("journey_completed", fromMs, toMs)
        val partialEvents = dao.getEventsInRange("journey_partial_listen", fromMs, toMs)

        var totalListenTimeMs = 0L
        for (event in completedEvents) {
            // Listen time adds the full durations of completed journeys and the listened part of
            // partial ones, and a payload lacking the key adds 0.
            totalListenTimeMs += extractLong(event.eventData, "durationMs")
        }
        for (event in partialEvents) {
            totalListenTimeMs += extractLong(event.eventData, "listenedMs")
        }

        val sessionEvents = dao.getEventsInRange("session_ended", fromMs, toMs)
        val averageSessionDurationMs = if (sessionEvents.isNotEmpty()) {
            var sum = 0L
            for (event in sessionEvents) {
                sum += extractLong(event.eventData, "durationMs")
            }
            // Integer division truncates, so 1000 ms over 3 sessions gives 333.
            sum / sessionEvents.size
        } else {
            0L
        }

        val summary = AnalyticsDailySummaryEntity(
            date = dateStr,
            journeyPlays = totalSessions,
            totalListenTimeMs = totalListenTimeMs,
            journeyCompletions = journeysCompleted,
            affirmationsRecorded = affirmationsInteracted,
            notificationsTapped = notificationsSent,
            sessionsCount = totalAppOpens,
            avgSessionDurationMs = averageSessionDurationMs,
            journeySessions = journeysStarted,
            nudgesSent = nudgesSent,
            nudgesTapped = nudgesTapped,
        )
        dao.insertDailySummary(summary)
    }

    /** Reads a quoted numeric value for [key] from the event's JSON payload, or 0 if absent. */
    private fun extractLong(json: String?, key: String): Long {
        if (json == null) return 0
        // Only a value of digits in quotes matches: "durationMs":"1500" gives 1500, while an
        // unquoted "durationMs":1500 gives 0.
        val pattern = Pattern.compile("\"$key\":\"(\\d+)\"")
        val matcher = pattern.matcher(json)
        return if (matcher.find()) {
            matcher.group(1)?.toLongOrNull() ?: 0
        } else {
            0
        }
    }

}
