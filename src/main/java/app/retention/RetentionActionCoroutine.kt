/*
 * Carries out a retention notification's button or swipe action in a coroutine and then completes
 * the receiver's pending broadcast. run maps the intent action to orchestrator calls and finishes
 * pendingResult on every path.
 */
package app.retention

import android.content.BroadcastReceiver
import android.content.Intent
import android.util.Log
import com.dalsatro.app.retention.RetentionActionReceiver

/**
 * Runs the async handling of a retention notification action, then finishes the broadcast.
 */
class RetentionActionCoroutine(
    private val intent: Intent,
    private val receiver: RetentionActionReceiver,
    private val category: NudgeCategory,
    private val pendingResult: BroadcastReceiver.PendingResult
) {
    suspend fun run() {
        try {
            when (intent.action) {
                "com.dalsatro.retention.SNOOZE_1D" -> {
                    // 24*60*60*1000 is 86,400,000 ms, one day. The weekly branch below multiplies
                    // that by 7, giving 604,800,000 ms.
                    receiver.orchestrator.snoozeNudge(category, 24 * 60 * 60 * 1000L)
                    receiver.orchestrator.reportWeakReachability(category)
                }
                "com.dalsatro.retention.SNOOZE_1W" -> {
                    receiver.orchestrator.snoozeNudge(category, 7 * 24 * 60 * 60 * 1000L)
                    receiver.orchestrator.reportWeakReachability(category)
                }
                "com.dalsatro.retention.DISMISS" -> {
                    receiver.orchestrator.dismissNudge(category)
                    receiver.orchestrator.reportWeakReachability(category)
                }
                "com.dalsatro.retention.NOTIFICATION_DISMISSED" -> {
                    // A swipe only reports weak reachability, while the snooze and dismiss
                    // branches report it after changing the nudge's state.
                    receiver.orchestrator.reportWeakReachability(category)
                }
                else -> {
                    Log.w("RetentionActionReceiver", "Unknown action: ${intent.action}")
                }
            }
        } catch (e: Exception) {
            // Orchestrator failures are logged and not rethrown.
            Log.e("RetentionActionReceiver", "Failed to process retention action", e)
        } finally {
            // The broadcast stays pending until finish is called, so finish sits in finally to run
            // even after an error.
            pendingResult.finish()
        }
    }
}
