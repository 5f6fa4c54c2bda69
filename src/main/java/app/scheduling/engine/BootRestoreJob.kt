package app.scheduling.engine

import android.content.BroadcastReceiver
import android.content.Context
import android.util.Log
import com.dalsatro.app.scheduling.BootReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background job that restores scheduled events after boot.
 *
 * Workflow:
 * 1. Recreate retention workers
 * 2. Recreate challenge night alarm
 * 3. Restore scheduled events via RestoreScheduledEvents
 * 4. Log failed events
 * 5. Show user notification if any events were restored
 *
 * Finishes the receiver's PendingResult when done, also on failure.
 */
class BootRestoreJob(
    private val receiver: BootReceiver,
    private val context: Context,
    private val pendingResult: BroadcastReceiver.PendingResult
) {
    
    /**
     * Steps run in order, and a throw in any step skips the rest. pendingResult is finished on
     * both the success and the exception path, so the broadcast is always released.
     */
    suspend fun run() {
        try {
            // STEP 1: Recreate retention workers
            receiver.restoreRetentionWorker(context)
            
            // STEP 2: Recreate challenge night alarm
            receiver.restoreChallengeAlarm(context)
            
            // STEP 3: Restore scheduled events
            val restoreUseCase = RestoreScheduledEvents(receiver.scheduleEngine)
            // Only the restore runs on the IO dispatcher; the receiver steps run on the caller's
            // context.
            val result = withContext(Dispatchers.IO) {
                restoreUseCase.restore()
            }
            
            // STEP 4: Build summary of results
            val summary = """
                    Boot restoration complete:
                    - Restored: ${result.restored.size} events
                    - Skipped: ${result.skipped.size} events (past non-repeating)
                    - Failed: ${result.failed.size} events
                """.trimIndent()
            
            
            // Log failed events for debugging
            if (result.failed.isNotEmpty()) {
                Log.e("BootReceiver", "Failed events:")
                result.failed.forEach { (eventId, reason) ->
                    Log.e("BootReceiver", "  - $eventId: $reason")
                }
            }
            
            // STEP 5: Show user notification if events were restored
            if (result.restored.isNotEmpty()) {
                // Shown only when at least one event was restored; skipped or failed events alone
                // show nothing.
                receiver.showBootRestorationNotification(context, result)
            }
            
            // Must come after every step: once the pending result is finished, the system may stop
            // the process.
            pendingResult.finish()
            
        } catch (e: Exception) {
            Log.e("BootReceiver", "Boot restoration failed", e)
            pendingResult.finish()
        }
    }
}
