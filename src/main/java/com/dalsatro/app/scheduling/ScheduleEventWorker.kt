/*
 * Runs one scheduled event as a WorkManager job. It reads the event id, type name and optional
 * content id from the input data, checks that the type parses and the stored row exists, then
 * marks the row EXECUTING and dispatches to the handler for that type. The stored status then
 * follows the run: COMPLETED after a supported handler returns, and FAILED for an unsupported type
 * or a thrown error. ScheduleDao is the only state it shares with other code.
 */
package com.dalsatro.app.scheduling

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dalsatro.app.scheduling.data.ScheduleDao
import app.scheduling.engine.EventStatus
import app.scheduling.engine.EventType
import app.scheduling.engine.ScheduleEngine
import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Worker, der geplante Events über WorkManager ausführt.
 */
@HiltWorker
class ScheduleEventWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val scheduleDao: ScheduleDao,
    private val scheduleEngine: ScheduleEngine
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val eventId = inputData.getString("event_id")
        val typeName = inputData.getString("event_type")
        val contentId = inputData.getString("content_id")

        // Only id and type are required. A missing content_id stays null.
        if (eventId == null || typeName == null) {
            Log.w(TAG, "Missing event ID or type")
            return Result.failure()
        }

        val type = try {
            // valueOf matches constant names exactly and case-sensitively, so "manifest_sync"
            // throws. The failure is permanent because a retry would receive the same input data.
            EventType.valueOf(typeName)
        } catch (e: Exception) {
            Log.e(TAG, "Invalid event type: $typeName", e)
            return Result.failure()
        }

        return try {
            // Event aus DB laden
            val event = scheduleDao.getById(eventId)
            // No status is written here, because there is no row to update.
            if (event == null) {
                Log.w(TAG, "Event not found: $eventId")
                return Result.failure()
            }

            // Event als EXECUTING markieren
            scheduleDao.updateStatus(eventId, EventStatus.EXECUTING)

            // Only these four types have handlers. Any other valid EventType is marked FAILED and
            // is not retried.
            when (type) {
                EventType.PREPARE_CONTENT_DOWNLOAD -> {
                    handleContentDownload(eventId, contentId)
                }
                EventType.INVALIDATE_CACHE -> {
                    handleCacheInvalidation(eventId)
                }
                EventType.MANIFEST_SYNC -> {
                    handleManifestSync(eventId)
                }
                EventType.PRELOAD_AUDIO -> {
                    handlePreloadAudio(eventId)
                }
                else -> {
                    Log.w(TAG, "Unsupported event type for WorkManager: $type")
                    scheduleDao.updateStatus(eventId, EventStatus.FAILED)
                    return Result.failure()
                }
            }

            // The handlers' Boolean results are not checked, so any supported type that returns
            // without throwing counts as completed.
            scheduleDao.updateStatus(eventId, EventStatus.COMPLETED)
            Result.success()
        } catch (e: Exception) {
            Log.e(TAG, "Work failed: $eventId", e)
            scheduleDao.updateStatus(eventId, EventStatus.FAILED)
            // runAttemptCount starts at 0, so attempts 0, 1 and 2 retry and attempt 3 fails for
            // good, which allows at most four runs. Each retry sets EXECUTING again before
            // dispatch.
            if (runAttemptCount < 3) Result.retry() else Result.failure()
        }
    }

    private suspend fun handleContentDownload(eventId: String, contentId: String?): Boolean {
        return true
    }

    private suspend fun handleCacheInvalidation(eventId: String): Boolean {
        return true
    }

    private suspend fun handleManifestSync(eventId: String): Boolean {
        return true
    }

    private suspend fun handlePreloadAudio(eventId: String): Boolean {
        return true
    }

    companion object {
        private const val TAG = "ScheduleEventWorker"
    }
}
