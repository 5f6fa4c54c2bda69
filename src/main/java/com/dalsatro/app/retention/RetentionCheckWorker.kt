package com.dalsatro.app.retention

import android.app.PendingIntent
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.hilt.work.HiltWorker
import app.challenge.ChallengeEngine
import app.engagement.ComputePriority
import app.engagement.PassStatus
import app.engagement.RetentionComputeDaemon
import app.i18n.CatalogLoader
import app.journey.data.RecordingPicker
import app.pipeline.ArchetypePreset
import app.pipeline.PlanAssembler
import app.retention.NudgeCategory
import app.retention.NudgeConfigCache
import app.retention.NudgeEligibilityChecker
import app.retention.NudgeIntentMapper
import app.retention.NudgeNotifier
import app.retention.OpenEducation
import app.retention.RecordAffirmation
import app.retention.RetentionNudgeTracker
import app.retention.RetentionOrchestrator
import app.retention.RetentionStateStore
import app.retention.ScheduledNudge
import app.retention.StartJourneyEvent
import app.retention.TipSelector
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Background worker that runs the retention engagement pass.
 *
 * All collaborators are passed in through the constructor.
 */
@HiltWorker
class RetentionCheckWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val orchestrator: RetentionOrchestrator,
    private val budgetManager: NudgeEligibilityChecker,
    private val challengeEngine: ChallengeEngine,
    private val nudgeConfigCache: NudgeConfigCache,
    private val smartRecordingPicker: RecordingPicker,
    private val retentionNudgeTelemetry: RetentionNudgeTracker,
    private val educationTipEvaluator: TipSelector,
    private val stateStore: RetentionStateStore,
    private val retentionComputeDaemon: RetentionComputeDaemon,
) : CoroutineWorker(context, workerParams) {

    /** Runs the engagement pass through [RetentionComputeDaemon] and maps its outcome to a work result. */
    override suspend fun doWork(): Result {
        // Delegate the engagement pass to the daemon
        val traceValue = retentionComputeDaemon.runEngagementPass(
            priority = ComputePriority.BACKGROUND,
        )

        val result = traceValue.result

        // This `when` is used as an expression, so it must cover every `PassStatus`, and a new
        // status needs a branch here. `ERROR` maps to failure, not retry, so WorkManager does not
        // rerun this attempt.
        return when (result) {
            PassStatus.SUCCESS -> Result.success()
            PassStatus.ERROR -> Result.failure()
        }
    }

    /**
     * Deliver the pending dunning reminder, if any.
     *
     * Reads [RetentionOrchestrator.getDunningMessage] and shows the notification when the
     * nudge budget allows it.
     */
    suspend fun deliverDunningReminder() {
        try {
            val message = orchestrator.getDunningMessage() ?: return

            // Budget gate
            val category = NudgeCategory.PREMIUM_EXPIRING
            if (!budgetManager.canShowNudge(category)) return

            showNotification(ScheduledNudge(message.category, message.title, message.body, message.openAction, message.channelId))
            budgetManager.recordJourneyEvent(category)
            retentionNudgeTelemetry.sendRetentionNudge(category)
        } catch (e: Exception) {
            // Failures are logged and swallowed so one delivery path cannot abort the caller's
            // other steps.
            Log.w(TAG, "Dunning delivery failed (non-fatal)", e)
        }
    }

    /**
     * Deliver an educational tip notification.
     *
     * Uses [TipSelector] to choose the next tip, shows it when the nudge budget allows it
     * and marks the tip as shown.
     *
     * This is a no-op if no tip is available.
     */
    suspend fun deliverEducationTip() {
        try {
            val tip = educationTipEvaluator.selectNextTip() ?: return

            // Budget gate
            val category = NudgeCategory.EDUCATION_TIP
            if (!budgetManager.canShowNudge(category)) return

            val nudge = ScheduledNudge(
                category = category,
                title = tip.title,
                body = tip.body,
                action = OpenEducation(tip.id),
                channelId = "daily_reminders_channel",
            )
            showNotification(nudge)

            budgetManager.recordJourneyEvent(category)
            // The tip is marked shown only after a successful post, so a tip that was never
            // displayed stays eligible.
            educationTipEvaluator.markTipShown(tip.id)
            retentionNudgeTelemetry.sendRetentionNudge(category)
        } catch (e: Exception) {
            Log.w(TAG, "Education tip delivery failed (non-fatal)", e)
        }
    }

    /**
     * Deliver the pending premium expiry reminder, if any.
     *
     * Reads [RetentionOrchestrator.getPremiumExpiryMessage]; no-op when no message is available.
     * Budget-gated like dunning.
     */
    suspend fun deliverPremiumExpiryReminder() {
        try {
            val message = orchestrator.getPremiumExpiryMessage() ?: return

            // Budget gate
            val category = NudgeCategory.PREMIUM_EXPIRING
            if (!budgetManager.canShowNudge(category)) return

            showNotification(ScheduledNudge(message.category, message.title, message.body, message.openAction, message.channelId))
            budgetManager.recordJourneyEvent(category)
            retentionNudgeTelemetry.sendRetentionNudge(category)
        } catch (e: Exception) {
            Log.w(TAG, "Premium expiry delivery failed (non-fatal)", e)
        }
    }

    /**
     * Deliver a reminder to record the next affirmation.
     *
     * Fires when ALL of:
     *   - No challenge is active
     *   - No RECORDING_REMINDER within the last 7 days and the last delivery is not on the
     *     same local calendar day
     *   - No recording within the last 7 days
     *   - `currentHour` is within `[reminderHour, reminderHour + 1]` of
     *     [RetentionStateStore.getReminderTime]
     *   - Budget allows this category
     *
     * The candidate is the first one returned by [RecordingPicker.pickCandidates]; when there is
     * none, nothing is shown. When all affirmations have been recorded, the body asks the user to
     * refresh one instead.
     */
    suspend fun deliverRecordingReminder(currentHour: Int) {
        try {
            // Skip while a challenge is active
            if (challengeEngine.isChallengeActive()) return

            val state = stateStore.fetchCategoryState(NudgeCategory.RECORDING_REMINDER)
            val now = System.currentTimeMillis()

            // Cadence gate: 7 days since the last delivery
            val interval = 7 * 24 * 60 * 60 * 1000L

            // A zero `lastDeliveredMs` means no reminder has been delivered yet, so the cadence
            // gate is skipped. Otherwise a delivery 3 days ago (about 259_200_000 ms) is under the
            // 604_800_000 ms interval and stops here.
            if (state.lastDeliveredMs > 0L && (now - state.lastDeliveredMs) < interval) return
            // Calendar days are taken in the device's default time zone, so a zone change moves
            // the day boundary this check uses.
            if (state.lastDeliveredMs > 0L && isSameCalendarDay(state.lastDeliveredMs, now)) return

            // Do not remind if a recording happened in the last 7 days
            val lastRecordingMs = stateStore.getLastRecordingTimestampMs()
            // A zero timestamp counts as "never recorded", so users who have not recorded yet can
            // still be reminded.
            if (lastRecordingMs > 0L && (now - lastRecordingMs) < interval) return

            // Reminder window check
            val reminderTime = stateStore.getReminderTime()
            // A reminder time that cannot be parsed yields false, so no recording reminder is sent
            // at all.
            if (!isWithinReminderWindow(currentHour, reminderTime)) return

            // Budget gate
            val category = NudgeCategory.RECORDING_REMINDER
            // The budget is checked before any work on candidates. When no candidate is found
            // below, no budget is consumed.
            if (!budgetManager.canShowNudge(category)) return

            val result = smartRecordingPicker.selectCandidates()
            val candidate = result.candidates.firstOrNull() ?: return

            // When the pool is flagged, the body asks the user to refresh an affirmation instead
            // of recording a new one.
            val anyRecorded = result.reRecordPool // all-recorded / re-record-pool signal

            val promptBody = if (anyRecorded) {
                "You've recorded them all — tap to refresh one of your affirmations."
            } else {
                "Record your next affirmation — it only takes a moment."
            }

            val nudge = ScheduledNudge(
                category = category,
                title = CatalogLoader.translate("Your voice matters"),
                body = promptBody,
                action = RecordAffirmation(
                    affirmationId = candidate.affirmationId,
                    affirmationText = candidate.text,
                ),
                channelId = "daily_reminders_channel",
            )
            showNotification(nudge)
            // Budget and telemetry are recorded only after the notification is posted. If posting
            // throws, the catch skips both, so a failed post costs no budget.
            budgetManager.recordJourneyEvent(category)
            retentionNudgeTelemetry.sendRetentionNudge(category)
        } catch (e: Exception) {
            Log.w(TAG, "Recording reminder delivery failed (non-fatal)", e)
        }
    }

    /**
     * Detect missed challenge days.
     *
     * Hands the day before today to [ChallengeEngine.handleMissedDay].
     */
    suspend fun detectChallengeMisses() {
        try {
            val todayDay = challengeEngine.getTodayDay() ?: return
            // Day numbers of 1 or lower return early, since there is no previous challenge day.
            if (todayDay.dayNumber <= 1) return // Nothing can be "missed" on day 1

            // For example, today being day 5 reports day 4 to the engine.
            val yesterdayDay = todayDay.dayNumber - 1
            challengeEngine.handleMissedDay(yesterdayDay)
        } catch (e: Exception) {
            Log.w(TAG, "Challenge miss detection failed (non-fatal)", e)
        }
    }

    // --- Private helpers ---------------------------------------------------------

    /**
     * Creates a PendingIntent for notification action buttons routed through
     * RetentionActionReceiver.
     */
    private fun createActionIntent(
        action: String,
        category: NudgeCategory,
        notificationId: Int,
    ): PendingIntent {
        val intent = Intent(context, RetentionActionReceiver::class.java).apply {
            this.action = action
            putExtra("nudge_category", category.name)
            putExtra("notification_id", notificationId)
        }
        // FLAG_IMMUTABLE is set explicitly because recent Android versions require every
        // PendingIntent to declare its mutability.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // The request code differs by action string and category, so snooze and dismiss get
        // separate PendingIntents. FLAG_UPDATE_CURRENT means a later nudge with the same action
        // and category reuses the PendingIntent and replaces its `notification_id` extra.
        return PendingIntent.getBroadcast(
            context,
            action.hashCode() + category.ordinal,
            intent,
            flags,
        )
    }

    /**
     * Creates a PendingIntent for the notification body tap action.
     * Opens FocusActivity with the nudge extras.
     */
    private fun createContentIntent(nudge: ScheduledNudge): PendingIntent {
        val notifId = NudgeNotifier.notificationId(nudge)
        val intent = Intent(context, FocusActivity::class.java).apply {
            // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP
            // brings an existing FocusActivity forward instead of stacking another one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            NudgeIntentMapper.putNudgeExtras(this, nudge.category, nudge.action)
        }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // The notification ID doubles as the request code, so each nudge ID has its own content
        // PendingIntent whose extras are refreshed on reuse.
        return PendingIntent.getActivity(context, notifId, intent, flags)
    }

    /** Check if the given hour falls in the quiet hours window (21:00-09:00). */
    private fun isInQuietHours(hour: Int): Boolean {
        // The window wraps past midnight, so the conditions are joined with OR. Hours 21–23 and
        // 0–8 are quiet, and 9–20 are not.
        return hour >= QUIET_START_HOUR || hour < QUIET_END_HOUR
    }

    /** Returns true when two epoch-millisecond timestamps fall on the same local calendar day. */
    private fun isSameCalendarDay(epochMs1: Long, epochMs2: Long): Boolean {
        val zone = java.time.ZoneId.systemDefault()
        val date1 = java.time.Instant.ofEpochMilli(epochMs1)
            .atZone(zone)
            .toLocalDate()
        val date2 = java.time.Instant.ofEpochMilli(epochMs2)
            .atZone(zone)
            .toLocalDate()
        return date1 == date2
    }

    /**
     * Check whether [hour] falls within the reminder window [reminderHour, reminderHour + 1].
     *
     * @param hour Current hour (0-23).
     * @param timeHHMM Reminder time in "HH:MM" format.
     * @return true if hour is within [reminderHour, reminderHour + 1].
     */
    private fun isWithinReminderWindow(hour: Int, timeHHMM: String): Boolean {
        // Only the hour part is read. "07:45" gives 7, and a string without a colon is parsed
        // whole, so "8" gives 8.
        val reminderHour = timeHHMM.substringBefore(":").toIntOrNull() ?: return false
        // Both ends are inclusive. A reminder hour of 7 accepts current hours 7 and 8, a two-hour
        // span.
        return hour in reminderHour..(reminderHour + 1)
    }

    /**
     * Notification ID for a nudge.
     * Delegates to [NudgeNotifier.notificationId].
     */
    private fun notificationIdFor(nudge: ScheduledNudge): Int =
        NudgeNotifier.notificationId(nudge)

    private fun preWarmJourneyConfig(action: StartJourneyEvent) {
        try {
            // The duration is converted to whole minutes by integer division. For example,
            // 1_800_000 ms gives 30, and 90_000 ms gives 1.
            val durationMs = action.durationMs.toInt()
            val config = PlanAssembler.createPlanConfig(
                ArchetypePreset.DEEPWELL,
                durationMs / 60_000,
            )
            nudgeConfigCache.cacheConfig(config)
        } catch (e: Exception) {
            Log.w(TAG, "A5.2: Failed to pre-warm config (non-fatal)", e)
        }
    }

    /**
     * Post the nudge notification.
     *
     * Actions:
     *  - Content tap: open app via FocusActivity
     *  - "Snooze 1 day": snooze via RetentionActionReceiver
     *  - "Don't remind me": dismiss via RetentionActionReceiver
     *  - Swipe: delete intent from NudgeNotifier
     */
    private fun showNotification(nudge: ScheduledNudge) {
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE,
        ) as NotificationManager

        // The same ID is passed to the action intents and to `notify`, so the receiver can cancel
        // exactly this notification.
        val notifId = notificationIdFor(nudge)

        // All notification actions use explicit RetentionActionReceiver intents
        val contentIntent = createContentIntent(nudge)
        val snoozeIntent = createActionIntent(
            "com.dalsatro.retention.SNOOZE_1D",
            nudge.category,
            notifId,
        )
        val muteIntent = createActionIntent(
            "com.dalsatro.retention.DISMISS",
            nudge.category,
            notifId,
        )
        // The delete intent fires when the user swipes the notification away, not when an action
        // button or the content is tapped.
        val deleteIntent = NudgeNotifier.createDismissIntent(
            context = context,
            category = nudge.category,
        )

        val notification = NotificationCompat.Builder(context, nudge.channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(nudge.title)
            .setContentText(nudge.body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .addAction(0, "Snooze 1 day", snoozeIntent)
            .addAction(0, "Don't remind me", muteIntent)
            .setDeleteIntent(deleteIntent)
            .build()

        // Posting with an ID that is already showing replaces that notification instead of adding
        // a second one.
        notificationManager.notify(notifId, notification)
    }

    companion object {
        const val WORK_NAME = "retention_check"
        private const val TAG = "RetentionCheckWorker"

        /** Quiet hours start hour (24h format). */
        private const val QUIET_START_HOUR = 21
        /** Quiet hours end hour (24h format). */
        private const val QUIET_END_HOUR = 9

        /** Notification ID for inactivity nudges */
        const val NOTIFICATION_ID_INACTIVITY = 9001
        /** Notification ID for daily reminder notifications */
        const val NOTIFICATION_ID_DAILY_REMINDER = 9005
        /** Notification ID for recording reminder notifications */
        const val NOTIFICATION_ID_RECORDING = 9003
        /** Notification ID for premium expiring notifications */
        const val NOTIFICATION_ID_PREMIUM_EXPIRING = 9006
    }
}
