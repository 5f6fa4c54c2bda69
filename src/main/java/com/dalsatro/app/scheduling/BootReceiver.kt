/*
 * Restores scheduled work after the device restarts: on a boot broadcast it reads the active
 * challenge from the DAO and re-schedules its reminder alarm, then re-enqueues the periodic
 * retention check with WorkManager. Both steps run one after the other on an IO coroutine while
 * goAsync keeps the broadcast open. Each step catches its own exceptions, so a failure in the
 * first does not stop the second. Any other action is only logged.
 */
package com.dalsatro.app.scheduling

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.retention.support.ChallengeSupport
import com.dalsatro.app.retention.RetentionCheckWorker
import com.dalsatro.app.retention.challenge.ChallengeDao
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import app.scheduling.engine.BootReceiverBase
import app.scheduling.engine.RestoreResult
import app.scheduling.engine.ScheduleEngine

/**
 * Receiver for device boot completion (BOOT_COMPLETED and QUICKBOOT_POWERON).
 *
 * After a reboot it restores the active challenge alarm and the periodic
 * RetentionCheckWorker in the background.
 */
@AndroidEntryPoint
class BootReceiver : BootReceiverBase() {

    @Inject lateinit var scheduleEngine: ScheduleEngine
    @Inject lateinit var challengeDao: ChallengeDao

    /**
     * The IO dispatcher suits the database read, and SupervisorJob keeps one failed coroutine from
     * cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        // Called before the action check, so it has run before handleBootCompleted reads the
        // injected challengeDao.
        inject(context)

        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED,
            ACTION_QUICKBOOT_POWERON -> {
                handleBootCompleted(context)
            }
            else -> {
                Log.w(TAG, "Unhandled action: ${intent.action}")
            }
        }
    }

    private fun handleBootCompleted(context: Context) {
        val pendingResult = goAsync()

        // Restoration runs off the main thread; the broadcast stays alive until finish().
        scope.launch {
            try {
                // The alarm is restored first, then the worker; because each catches its own
                // exceptions, a failing DAO read still lets the worker be enqueued.
                restoreChallengeAlarm(context)
                restoreRetentionWorker(context)
            } finally {
                // The finally block runs even if a step throws, so the pending broadcast is
                // released on every path.
                pendingResult.finish()
            }
        }
    }

    /**
     * Restore the reminder alarm for the active challenge, if there is one.
     */
    suspend fun restoreChallengeAlarm(context: Context) {
        try {
            val challenge = challengeDao.getActiveChallenge()
            // With no active challenge there is nothing to restore, and nothing is logged.
            if (challenge != null) {
                ChallengeSupport.scheduleChallengeAlarm(context, challenge.reminderTimeHHMM)
                Log.d(TAG, "Challenge alarm restored for reminderTime=${challenge.reminderTimeHHMM}")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to restore challenge alarm", e)
        }
    }

    /**
     * Restore the RetentionCheckWorker after reboot.
     */
    fun restoreRetentionWorker(context: Context) {
        try {
            val request = PeriodicWorkRequestBuilder<RetentionCheckWorker>(
                repeatInterval = 720L, // 12 hours
                repeatIntervalTimeUnit = TimeUnit.MINUTES
            )
                .addTag("retention_check")
                .build()

            // KEEP leaves any existing "retention_check" schedule untouched, so repeated boots do
            // not reset its 12-hour period; the new request is used only when none is enqueued.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "retention_check",
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        } catch (e: Exception) {
            Log.e(TAG, "Failed to restore RetentionCheckWorker", e)
        }
    }

    fun showBootRestorationNotification(context: Context, result: RestoreResult) {
        // Restoration is silent; only a summary is logged.
        Log.d(TAG, "Restoration summary: scheduled=${result.restored.size}")
    }

    companion object {
        private const val TAG = "BootReceiver"
        const val ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED"
        const val ACTION_QUICKBOOT_POWERON = "android.intent.action.QUICKBOOT_POWERON"
    }
}
