/*
 * Each run decides whether to post the daily reminder: the category must be enabled in
 * RetentionStateStore, and the eligibility checker must allow it. Only when both checks pass does
 * it build the nudge, show it, record the event with the checker and send telemetry, in that
 * order.
 */
package com.dalsatro.app.retention

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.retention.DefaultDeepLink
import app.retention.NudgeNotifier
import app.retention.NudgeCategory
import app.retention.NudgeEligibilityChecker
import app.retention.RetentionNudgeTracker
import app.retention.RetentionStateStore
import app.retention.ScheduledNudge

/**
 * Worker that shows the daily reminder nudge.
 * Scheduled at user's preferred time (default 19:00) by the alarm receiver.
 */
@HiltWorker
class DailyReminderWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val budgetManager: NudgeEligibilityChecker,
    private val stateStore: RetentionStateStore,
    private val retentionNudgeTelemetry: RetentionNudgeTracker
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // Check if daily reminders are enabled
        val state = stateStore.fetchCategoryState(NudgeCategory.DAILY_REMINDER)
        // Skipped runs still report success, so WorkManager does not retry them; the next chance
        // comes from the next alarm.
        if (!state.enabled) {
            return Result.success()
        }

        // Check nudge budget
        if (!budgetManager.canShowNudge(NudgeCategory.DAILY_REMINDER)) {
            return Result.success()
        }

        val nudge = ScheduledNudge(
            category = NudgeCategory.DAILY_REMINDER,
            title = TITLE,
            body = BODY,
            action = DefaultDeepLink,  // Opens default screen
            channelId = CHANNEL_ID
        )

        NudgeNotifier.show(context, nudge)
        // Recorded only after show has been called, so the budget counts only runs that reached
        // the notification.
        budgetManager.recordJourneyEvent(NudgeCategory.DAILY_REMINDER)
        retentionNudgeTelemetry.sendRetentionNudge(NudgeCategory.DAILY_REMINDER)

        return Result.success()
    }

    companion object {
        private const val TAG = "DailyReminderWorker"

        /**
         * DailyReminderReceiver adds this tag to each request it enqueues.
         */
        const val WORK_TAG = "daily_reminder"
        const val CHANNEL_ID = "dalsatro_reminders_v2"
        const val NOTIFICATION_ID = 9005

        // Template
        const val TITLE = "It's time for your daily Lumora session"
        const val BODY = "Tap to start where you left off."
    }
}
