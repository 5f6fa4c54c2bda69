package app.quickplay

import android.os.SystemClock
import com.dalsatro.app.quickplay.QuickPlayActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Sleep-timer fade ramp: polls every 5 seconds, clock-based against elapsedRealtime.
 * The multiplier (`sleepFadeScalar`) is applied on top of the per-sound volumes in
 * [QuickPlayActivity.applyCurrentVolumes]. The scalar falls exponentially towards a
 * 0.05 floor; once the fade duration has passed it drops to silence and the session ends.
 */
internal class SleepFadeRunner(
    private val activity: QuickPlayActivity,
    private val fadeDurationMs: Long
) {

    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            val elapsed = SystemClock.elapsedRealtime() - activity.sleepFadeStartedAtElapsedMs
            // A zero or negative duration never ends the session here and keeps the scalar at 1.
            if (fadeDurationMs > 0L && elapsed >= fadeDurationMs) {
                activity.sleepFadeScalar = 0f
                activity.applyCurrentVolumes()
                activity.endSession(fadeOut = true, resumeExistingPlaying = true)
                return
            }
            var scalar = 1f
            if (fadeDurationMs > 0L && elapsed > 0L) {
                scalar = if (elapsed >= fadeDurationMs) {
                    0.05f
                } else {
                    // Scalar is 0.05^(elapsed/duration): 1 at the start, about 0.224 halfway, 0.05
                    // at the end.
                    Math.pow(0.05f.toDouble(), elapsed.toDouble() / fadeDurationMs).toFloat()
                        .coerceIn(0.05f, 1f)
                }
            }
            activity.sleepFadeScalar = scalar
            activity.applyCurrentVolumes()
            // With 5-second polling the session can end up to 5 seconds after the duration has
            // passed.
            delay(5_000L)
        }
    }
}
