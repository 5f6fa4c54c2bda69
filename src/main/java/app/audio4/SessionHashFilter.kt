/*
 * Serves two unrelated roles, each casting the untyped constructor values to what it needs, so a
 * wrong type throws ClassCastException. containsHash checks three places in order: the player's
 * played set, the last playedWindow entries of the stream's history, and the last playedWindow
 * hashes of the current snapshot. onComplete passes a finished task and the review manager to the
 * fragment's review handler.
 */
package app.audio4

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dalsatro.app.journey.ui.android.SessionSummaryFragment
import kotlin.math.max

class SessionHashFilter(
    val phaseConfig: Any,
    val clock: Any,
) : OnCompleteListener<Any?> {

    fun containsHash(targetHash: String): Boolean {
        val player = this.phaseConfig as JourneyPlayer

        if (player.playedHashSet.contains(targetHash)) {
            return true
        }

        val hashes = (this.clock as NuggetStream).playedHashes.toList()
        val lookbackCount = hashes.size
        val windowSize = player.playedWindow
        // A window larger than the history scans all of it; 10 entries with a window of 4 check
        // indices 6 to 9.
        val startIndex = max(0, lookbackCount - windowSize)

        for (index in startIndex until lookbackCount) {
            if (hashes.get(index) == targetHash) {
                return true
            }
        }

        val snapshotValue = player.captureSnapshot.value
        if (snapshotValue != null) {
            val recentHashes = snapshotValue.nuggetHashes
            val snapStart = max(0, recentHashes.size - windowSize)
            for (snapIdx in snapStart until recentHashes.size) {
                if (recentHashes.get(snapIdx) == targetHash) {
                    return true
                }
            }
        }

        return false
    }

    override fun onComplete(task: Task<Any?>) {
        val outer = this.phaseConfig as SessionSummaryFragment
        val reviewHelper = this.clock as com.google.android.play.core.review.ReviewManager
        outer.onInAppReviewResult(reviewHelper, task)
    }
}
