/*
 * Posts a retention nudge notification and builds the PendingIntents behind it. show picks a
 * notification id from the nudge's category or action. It builds a tap intent that opens
 * FocusActivity with extras from NudgeIntentMapper, then attaches two action buttons and a delete
 * intent, each broadcasting to RetentionActionReceiver with the category name.
 * RetentionActionCoroutine matches these same action strings, so renaming one here needs the same
 * change there. The broadcast request codes are offset by category ordinal, which gives each
 * category its own PendingIntents.
 */
package app.retention

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.R
import com.dalsatro.app.retention.RetentionActionReceiver
import com.dalsatro.app.retention.RetentionCheckWorker

object NudgeNotifier {

    /**
     * Shows a notification for the given [ScheduledNudge] and wires up two actions
     * ("Snooze 1 day" and "Don't remind me") plus a delete intent for reachability tracking.
     */
    fun show(context: Context, nudge: ScheduledNudge) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This id also serves as the tap request code and travels in the button extras. Nudges
        // that map to the same id share one notification slot, so a newer one replaces the older.
        val id = notificationId(nudge)

        val tapIntent = Intent(context, FocusActivity::class.java).apply {
            // CLEAR_TOP removes any activities stacked above an existing FocusActivity, so the tap
            // lands on it rather than on a second copy behind other screens.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            NudgeIntentMapper.putNudgeExtras(this, nudge.category, nudge.action)
        }
        // Keying the request code on the notification id keeps taps for different ids apart, while
        // FLAG_UPDATE_CURRENT refreshes the nudge extras when an id is reused.
        val tapPending = PendingIntent.getActivity(
            context,
            id,
            tapIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Action 1: Snooze 1 day
        val snoozePending = PendingIntent.getBroadcast(
            context,
            nudge.category.ordinal + 1833499568,
            Intent(context, RetentionActionReceiver::class.java).apply {
                // In RetentionActionCoroutine this action snoozes the category for 24 hours and
                // reports weak reachability. The ordinal offset keeps one category's snooze extras
                // from overwriting another's.
                action = "com.dalsatro.retention.SNOOZE_1D"
                putExtra("nudge_category", nudge.category.name)
                putExtra("notification_id", id)
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Action 2: Don't remind me
        val dismissPending = PendingIntent.getBroadcast(
            context,
            nudge.category.ordinal + 1195619310,
            Intent(context, RetentionActionReceiver::class.java).apply {
                // This button uses a different base offset from snooze, so the two buttons never
                // share a PendingIntent. Its handler dismisses the nudge and then reports weak
                // reachability.
                action = "com.dalsatro.retention.DISMISS"
                putExtra("nudge_category", nudge.category.name)
                putExtra("notification_id", id)
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Delete intent — tracked dismissal (not action)
        val deletePending = createDismissIntent(context, nudge.category)

        // Build notification
        val builder = NotificationCompat.Builder(context, nudge.channelId)
            .setSmallIcon(R.drawable.notification_header_logo)
            .setContentTitle(nudge.title)
            .setContentText(nudge.body)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(tapPending)
            .addAction(0, "Snooze 1 day", snoozePending)
            .addAction(0, "Don't remind me", dismissPending)
            .setDeleteIntent(deletePending)
            .build()

        // Posting under an id already shown replaces that notification instead of adding another.
        nm.notify(id, builder)
    }

    /**
     * Creates the delete intent that fires when the notification is swiped away (not tapped).
     * When swiped, we report weak reachability instead of treating it as an action.
     */
    fun createDismissIntent(context: Context, category: NudgeCategory): PendingIntent {
        // Unlike the two buttons, this intent carries no notification_id, and its handler only
        // reports weak reachability.
        return PendingIntent.getBroadcast(
            context,
            category.ordinal + 1403070513,
            Intent(context, RetentionActionReceiver::class.java).apply {
                // This string must match the NOTIFICATION_DISMISSED branch in
                // RetentionActionCoroutine, or swipes fall through to the unknown-action log.
                action = "com.dalsatro.retention.NOTIFICATION_DISMISSED" // Internal marker for dismissal
                putExtra("nudge_category", category.name)
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Category checks run before the action check, so a PREMIUM_EXPIRING or DAILY_REMINDER nudge
     * keeps its own id even when its action is RecordAffirmation. Every other nudge shares the
     * inactivity id.
     */
    fun notificationId(nudge: ScheduledNudge): Int = when {
        nudge.category == NudgeCategory.PREMIUM_EXPIRING -> RetentionCheckWorker.NOTIFICATION_ID_PREMIUM_EXPIRING
        nudge.category == NudgeCategory.DAILY_REMINDER -> RetentionCheckWorker.NOTIFICATION_ID_DAILY_REMINDER
        nudge.action is RecordAffirmation -> RetentionCheckWorker.NOTIFICATION_ID_RECORDING
        else -> RetentionCheckWorker.NOTIFICATION_ID_INACTIVITY
    }
}
