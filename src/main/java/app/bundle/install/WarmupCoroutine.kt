/*
 * Warms the clips of the tier plan, resuming from the tier, clip and count stored under the
 * session's keys in the worker's preferences. After each clip, whether read or failed, it raises
 * the count, stores the next position and publishes progress. A failed read is only logged and
 * still counts as done. After the last tier, the stored position is cleared and the final counts
 * are returned. An earlier skip check returns success carrying only the skipped flag.
 */
package app.bundle.install

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import com.dalsatro.app.workers.AudioWarmupWorker
import java.io.IOException

/**
 * AudioWarmupWorker's doWork: reads the clips of WarmupTierBuilder's plan tier by tier, resuming at
 * the position stored for the session, and reports progress under the worker's PROGRESS_ keys.
 */
class WarmupCoroutine(private val worker: AudioWarmupWorker) {

    suspend operator fun invoke(): Result {
        if (worker.shouldSkipWarmup()) {
            val skipped = workDataOf(AudioWarmupWorker.PROGRESS_SKIPPED to true)
            worker.setProgress(skipped)
            return Result.success(skipped)
        }
        val gender = worker.inputData.getString(AudioWarmupWorker.KEY_GENDER) ?: ""
        val sessionId = worker.inputData.getString(AudioWarmupWorker.KEY_SESSION_ID) ?: ""
        val prefs = worker.context.getSharedPreferences(AudioWarmupWorker.PREFS_NAME, Context.MODE_PRIVATE)
        val plan = WarmupTierBuilder.buildWarmupTiers(worker.database, gender)
        // The total spans every tier even on a resumed run, and clipsDone is restored from
        // preferences, so done/total keeps counting from where it stopped.
        val clipsTotal = plan.tiers.sumOf { it.filePaths.size }
        val startTier = prefs.getInt("tier_index_$sessionId", 0)
        var startClip = prefs.getInt("clip_index_$sessionId", 0)
        var clipsDone = prefs.getInt("clips_done_$sessionId", 0)
        for (tierIndex in startTier until plan.tiers.size) {
            val tier = plan.tiers[tierIndex]
            for (clipIndex in startClip until tier.filePaths.size) {
                try {
                    worker.warmFile(tier.filePaths[clipIndex])
                } catch (e: IOException) {
                    Log.w("AudioWarmupWorker", "warm failed: ${tier.filePaths[clipIndex]}", e)
                }
                clipsDone++
                worker.persistProgress(prefs, sessionId, tierIndex, clipIndex + 1, clipsDone)
                worker.setProgress(
                    workDataOf(
                        AudioWarmupWorker.PROGRESS_TIER_INDEX to tierIndex,
                        AudioWarmupWorker.PROGRESS_TIER_ID to tier.id,
                        // The gate opens once the leading paths (first two tiers) are warm.
                        AudioWarmupWorker.PROGRESS_GATE_MET to (clipsDone >= plan.leadingPathCount),
                        AudioWarmupWorker.PROGRESS_CLIPS_DONE to clipsDone,
                        AudioWarmupWorker.PROGRESS_CLIPS_TOTAL to clipsTotal,
                    )
                )
            }
            startClip = 0
        }
        worker.clearProgress(prefs, sessionId)
        return Result.success(
            workDataOf(
                AudioWarmupWorker.PROGRESS_CLIPS_DONE to clipsDone,
                AudioWarmupWorker.PROGRESS_CLIPS_TOTAL to clipsTotal,
            )
        )
    }
}
