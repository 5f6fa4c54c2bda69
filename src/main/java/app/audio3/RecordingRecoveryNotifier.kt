/*
 * Builds and posts one recovery notification per call. It first registers its channel, then picks
 * singular or plural wording from the count, wraps an intent for FocusActivity in a pending
 * intent, and posts under a fixed id, so each new post replaces the previous one.
 */
package app.audio3

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.dalsatro.app.FocusActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Posts a notification when voice recordings whose audio file is missing
 * are detected. Tapping it opens the Backup & Restore screen.
 *
 * A missing notification permission silently suppresses delivery.
 */
@Singleton
class RecordingRecoveryNotifier
    @Inject
    constructor(
        @ApplicationContext val context: Context,
    ) {
        fun showMissingRecordingsNotification(missingCount: Int) {
            // A zero or negative count posts nothing, so callers can pass a raw count without
            // checking it first.
            if (missingCount <= 0) return

            val channel =
                NotificationChannel(
                    CHANNEL_ID,
                    "Recording recovery",
                    NotificationManager.IMPORTANCE_DEFAULT,
                ).apply {
                    description = "Alerts when a saved voice recording can't be found on this device"
                    setShowBadge(true)
                }
            // Registering an existing channel id again does not create a duplicate, so this can
            // run on every call; the channel must exist before notify on API 26 and later.
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)

            // For example, a count of 1 gives the singular title, and 3 gives "3 voice recordings
            // couldn't be found".
            val title =
                if (missingCount == 1) {
                    "A voice recording couldn't be found"
                } else {
                    "$missingCount voice recordings couldn't be found"
                }
            val body =
                if (missingCount == 1) {
                    "One of your saved recordings is missing its audio on this device. " +
                        "If you have a backup, you can restore it."
                } else {
                    "Some of your saved recordings are missing their audio on this device. " +
                        "If you have a backup, you can restore them."
                }

            val intent =
                Intent(context, FocusActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("initial_fragment", "backup_restore")
                }
            // The request code matches NOTIFICATION_ID, and FLAG_UPDATE_CURRENT replaces the
            // extras of an earlier pending intent with the same code.
            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    3401,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )

            // When expanded, BigTextStyle shows the full body. Auto-cancel removes the
            // notification on tap, and only-alert-once keeps reposts under the same id silent.
            val notification =
                NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                    .setSmallIcon(android.R.drawable.ic_dialog_alert)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setCategory(NotificationCompat.CATEGORY_STATUS)
                    .build()

            try {
                val nm = context.getSystemService(NotificationManager::class.java)
                // Because NOTIFICATION_ID is reused, a later call updates the notification already
                // shown instead of adding a second one.
                nm?.notify(NOTIFICATION_ID, notification)
            } catch (e: SecurityException) {
                // POST_NOTIFICATIONS permission not granted (API 33+); do not surface.
            }
        }

        companion object {
            private const val CHANNEL_ID = "recording_durability"
            const val NOTIFICATION_ID = 3401
        }
    }
