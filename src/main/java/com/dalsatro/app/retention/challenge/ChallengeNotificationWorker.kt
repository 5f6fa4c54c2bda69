/*
 * Posts the day's challenge notification as a background job. doWork returns early with success in
 * four cases: the challenge is completed or abandoned (its alarm is cancelled first), the engine
 * has no day for today, today is already recorded, or the budget refuses the challenge category.
 * Otherwise showNotification posts a notification whose tap opens the recording screen and whose
 * single action broadcasts a one-day snooze. doWork then charges the budget and tells the engine
 * the day is pending. Every return is Result.success(), so no outcome asks for a retry.
 */
package com.dalsatro.app.retention.challenge

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.challenge.ChallengeEngine
import app.challenge.ChallengeStatus
import app.retention.NudgeCategory
import app.retention.NudgeEligibilityChecker
import app.retention.support.ChallengeSupport
import com.dalsatro.app.R
import com.dalsatro.app.retention.RetentionActionReceiver

/**
 * Posts the daily challenge notification.
 *
 * ## Flow
 * 1. Reads the active challenge progress + today's challenge day.
 * 2. Guards: abandoned/completed → cancel the challenge alarm and [Result.success].
 * 3. If already recorded → [Result.success].
 * 4. Budget check for the challenge category.
 * 5. Posts the notification to the daily reminders channel and marks the day as notified.
 */
@HiltWorker
class ChallengeNotificationWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val challengeEngine: ChallengeEngine,
    private val budgetManager: NudgeEligibilityChecker,
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        val progress = challengeEngine.getChallengeState()

        // Safety net: if the challenge is already defunct, cancel the alarm chain
        // so no further alarms fire after abandonment/completion.
        when (progress.status) {
            ChallengeStatus.COMPLETED,
            ChallengeStatus.ABANDONED -> {
                // This uses the application context, not the injected one, and returns success so
                // the finished job is not run again.
                ChallengeSupport.cancelChallengeAlarm(applicationContext)
                return Result.success()
            }

            else -> {
                /* any other status — proceed */
            }
        }

        // Fetch today's scheduled challenge day for the notification copy
        val todayDay =
            challengeEngine.getTodayDay()
                ?: run {
                    return Result.success()
                }

        // Only fire if today hasn't been recorded yet
        if (todayDay.status == "RECORDED") {
            // The status is compared as a plain string, so only the exact value "RECORDED" skips.
            // Any other value, including other casing, carries on.
            return Result.success()
        }

        // Budget guard
        if (!budgetManager.canShowNudge(NudgeCategory.CHALLENGE)) {
            // Returning before showNotification means a refused budget neither posts a
            // notification nor records an event for the category.
            return Result.success()
        }

        // The day's affirmationId is passed as affirmationText, so the notification copy and both
        // recording-intent extras carry that value.
        showNotification(
            dayNumber = todayDay.dayNumber,
            affirmationText = todayDay.affirmationId,
            challengeId = todayDay.challengeId,
        )

        budgetManager.recordJourneyEvent(NudgeCategory.CHALLENGE)
        // An exception while marking the day is only logged. The notification is already showing,
        // and the run still returns success.
        try {
            challengeEngine.notifyDayPending(todayDay.dayNumber)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to mark day as notified (non-fatal)", e)
        }
        return Result.success()
    }

    /**
     * Posts under the fixed NOTIFICATION_ID, so a new post replaces any earlier challenge
     * notification still on screen.
     */
    private fun showNotification(
        dayNumber: Int,
        affirmationText: String,
        challengeId: String,
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Primary tap: open SinewaveRecordingComposeActivity
        val recordPendingIntent = createRecordingIntent(affirmationText, challengeId, dayNumber)

        // Secondary action — snooze 1 day
        val snoozePendingIntent =
            createActionIntent(
                action = "com.dalsatro.retention.SNOOZE_1D",
                notificationId = NOTIFICATION_ID,
            )

        // Auto-cancel removes the notification once it is tapped. High priority only matters on
        // devices without channels, and the snooze action has no icon (0).
        val notification =
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notif_sinewave)
                .setContentTitle("Day $dayNumber Challenge \uD83C\uDFAF")
                .setContentText("Today's affirmation: \"$affirmationText\"")
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText("Today's affirmation: \"$affirmationText\"\n\nTap to record your voice and make it yours."),
                ).setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(recordPendingIntent)
                .addAction(
                    0,
                    "Snooze 1 day",
                    snoozePendingIntent,
                ).build()

        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * Builds the tap target: an explicit activity intent carrying the entry mode, source tag,
     * challenge id and day number for the recording screen.
     */
    private fun createRecordingIntent(
        affirmationText: String,
        challengeId: String,
        dayNumber: Int,
    ): PendingIntent {
        val intent =
            Intent().apply {
                // The recording screen is addressed by class name
                setClassName(context, "com.dalsatro.app.recording.ui.SinewaveRecordingComposeActivity")
                // NEW_TASK is needed because the intent starts from outside an activity. CLEAR_TOP
                // brings an existing instance of the screen forward, dropping the activities above
                // it, instead of stacking another.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("entry_mode", "DIRECT_RECORD")
                putExtra("affirmation_text", affirmationText)
                putExtra("affirmation_id", affirmationText)
                putExtra("source", "challenge_notification")
                putExtra("challenge_id", challengeId)
                putExtra("challenge_day", dayNumber)
            }

        // Request code NOTIFICATION_ID with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and
        // overwrites its extras, so the tap carries the latest day's values. FLAG_IMMUTABLE stops
        // whoever fires it from changing them.
        return PendingIntent.getActivity(
            context,
            NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    private fun createActionIntent(
        action: String,
        notificationId: Int,
    ): PendingIntent {
        val intent =
            Intent(context, RetentionActionReceiver::class.java).apply {
                this.action = action
                putExtra(
                    "nudge_category",
                    NudgeCategory.CHALLENGE.name,
                )
                putExtra(
                    "notification_id",
                    notificationId,
                )
            }

        // The request code comes from the action string's hash. Each distinct action string
        // normally gets its own PendingIntent, and repeat posts of the same action update its
        // extras in place.
        return PendingIntent.getBroadcast(
            context,
            action.hashCode() + 3,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    /**
     * CHANNEL_ID names the channel the notification is posted to. On Android 8 and later that
     * channel must already exist for the notification to appear.
     */
    companion object {
        const val WORK_TAG = "challenge_notification"
        const val NOTIFICATION_ID = 9002
        const val CHANNEL_ID = "daily_reminders_channel"
        private const val TAG = "ChallengeNotifWorker"
    }
}
