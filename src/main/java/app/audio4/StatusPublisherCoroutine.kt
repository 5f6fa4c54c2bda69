/*
 * Polls a CaptureSession every 250 ms and forwards changes along two independent paths: a
 * sentBytes change sends droppedFrames and retryCount to positionListener, and a receivedBytes
 * change publishes a snapshot to statusSink. Last-seen counters live in caller-owned LongRefs, so
 * they outlast each invocation.
 */
package app.audio4

import android.util.Log
import app.journey3.JourneyPlan
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private class StatusPublisherCoroutine(
    private val monitor: CaptureSession,
    private val lastGeneration: Ref.LongRef,
    private val positionListener: (Long, Long) -> Unit,
    private val lastStatusVersion: Ref.LongRef,
    private val statusSink: JourneyPlan,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(250L)
            val currentGeneration = monitor.sentBytes.get()
            if (currentGeneration != lastGeneration.element) {
                lastGeneration.element = currentGeneration
                val pos = monitor.droppedFrames.get()
                val dur = monitor.retryCount.get()
                positionListener(pos, dur)
            }
            val currentStatusVersion = monitor.receivedBytes.get()
            if (currentStatusVersion != lastStatusVersion.element) {
                // Recorded before publishing, so a failed publish is not retried until
                // receivedBytes changes again.
                lastStatusVersion.element = currentStatusVersion
                try {
                    val droppedFrames = monitor.droppedFrames.get()
                    val eventIndex = monitor.eventIndex.get()
                    // sampleCount and errorCount hold raw float bits; fromBits reinterprets them
                    // rather than converting numerically.
                    val generation = Float.fromBits(monitor.sampleCount.get())
                    val pendingError = Float.fromBits(monitor.errorCount.get())
                    monitor.publishSnapshot(
                        statusSink,
                        droppedFrames,
                        eventIndex,
                        generation,
                        pendingError,
                    )
                } catch (e: Exception) {
                    // An Exception from the publish is logged and swallowed, so it does not end
                    // the polling loop.
                    Log.w("MwDiagnostics", "Journey status publish failed: ${e.message}")
                }
            }
        }
    }
}
