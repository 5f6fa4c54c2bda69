/*
 * For each notification action, reads the nudge category from the intent, cancels the notification
 * the action came from, then runs the matching RetentionOrchestrator call on a background
 * coroutine. goAsync keeps the broadcast alive until that coroutine calls finish after the when
 * block, whatever the action was.
 */
package com.dalsatro.app.retention

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import app.ui2.ApplicationComponentImpl
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.retention.NudgeCategory
import app.retention.RetentionOrchestrator

/**
 * BroadcastReceiver for handling retention notification actions.
 *
 * Handles:
 * - Snooze (1 day / 1 week)
 * - Dismiss
 * - Notification Dismissed
 */
@AndroidEntryPoint
class RetentionActionReceiver : BroadcastReceiver() {

    @Inject lateinit var orchestrator: RetentionOrchestrator

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onReceive(context: Context, intent: Intent) {
        // Hilt's injection of the @Inject field, through the app's component.
        orchestrator = (BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponentImpl).retentionOrchestratorProvider.get()
        val categoryName = intent.getStringExtra(EXTRA_CATEGORY)
        // -1 is the default when the extra is absent, and the check below then skips cancelling.
        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1)

        val category = NudgeCategory.findByName(categoryName)
        // Returns before goAsync, so an unknown or missing category ends the broadcast at once and
        // no notification is cancelled.
        if (category == null) {
            Log.w(TAG, "Unknown nudge category: $categoryName")
            return
        }

        // Dismiss notification if still showing
        if (notificationId >= 0) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancel(notificationId)
        }

        val pendingResult = goAsync()
        scope.launch {
            when (intent.action) {
                ACTION_SNOOZE_1_DAY -> {
                    Log.d(TAG, "Snooze 1 day for ${category.name}")
                    orchestrator.snoozeNudge(category, ONE_DAY_MS)
                }
                ACTION_SNOOZE_1_WEEK -> {
                    Log.d(TAG, "Snooze 1 week for ${category.name}")
                    orchestrator.snoozeNudge(category, ONE_WEEK_MS)
                }
                // Dismiss only logs; the notification was already cancelled above.
                ACTION_DISMISS -> {
                    Log.d(TAG, "Dismiss ${category.name}")
                }
                ACTION_NOTIFICATION_DISMISSED -> {
                    Log.d(TAG, "Notification dismissed: ${category.name}")
                    orchestrator.reportWeakReachability(category)
                }
            }
            // An action that matches none of the four branches also reaches this point, so the
            // pending result is finished in every case.
            pendingResult.finish()
        }
    }

    companion object {
        private const val TAG = "RetentionActionReceiver"

        const val ACTION_NOTIFICATION_DISMISSED = "com.dalsatro.retention.NOTIFICATION_DISMISSED"
        const val ACTION_SNOOZE_1_DAY = "com.dalsatro.retention.SNOOZE_1D"
        const val ACTION_SNOOZE_1_WEEK = "com.dalsatro.retention.SNOOZE_1W"
        const val ACTION_DISMISS = "com.dalsatro.retention.DISMISS"

        const val EXTRA_CATEGORY = "nudge_category"
        const val EXTRA_NOTIFICATION_ID = "notification_id"

        /**
         * One day in milliseconds (24 × 60 × 60 × 1000); the week value is seven times that,
         * 604,800,000.
         */
        private const val ONE_DAY_MS = 86_400_000L
        private const val ONE_WEEK_MS = 7 * 86_400_000L
    }
}
