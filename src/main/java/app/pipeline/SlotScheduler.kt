package app.pipeline

import app.diagnostics.stackFrames
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.math.max
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Hands out page slots to parallel render workers. A worker may claim the next slot only
 * while it is below the concurrency cap, no serial retry is running, and in-flight plus
 * undrained plus ready pages stay under [inFlightLimit]. Each slot's outcome is published
 * on its own channel. An out-of-memory render shrinks the cap.
 */
internal class SlotScheduler(
    private val slotCount: Int,
    /** Starting concurrent-worker cap, at least 1. */
    concurrencyCap: Int,
    /**
     * Host saturation point: in-flight renders plus undrained and ready pages
     * must stay under this before another slot is claimed.
     */
    private val inFlightLimit: () -> Int,
    private val readyCount: () -> Int,
    private val acquirer: suspend (Int, Boolean) -> Unit,
    private val eventSink: (String, Map<String, Any?>) -> Unit,
) {
    /** Time source for stall measurement. */
    internal val clock: () -> Long = { System.currentTimeMillis() }

    /** Base stall threshold. */
    private val stallThresholdMs: Long = 18_000L

    /** Length of one wait window on a slot's outcome. */
    private val headWaitWindowMs: Long = 2_000L

    /** Retry backoff while renders are still in flight. */
    private val retryDelayMs: Long = 50L

    private val drainerDispatcher: CoroutineDispatcher = Dispatchers.IO

    private val launchedCount = java.util.concurrent.atomic.AtomicInteger(0)
    private val concurrencyCap = java.util.concurrent.atomic.AtomicInteger(concurrencyCap.coerceAtLeast(1))
    private val inFlightCount = AtomicInteger(0)
    internal val undrainedCount = AtomicInteger(0)
    private val stateLogicRef = Any()
    internal val totalWaitMs = java.util.concurrent.atomic.AtomicLong(0)
    internal val waitCount = java.util.concurrent.atomic.AtomicInteger(0)
    internal val slotStages = java.util.concurrent.atomic.AtomicReferenceArray<Any?>(slotCount).also {
        for (i in 0 until slotCount) it.set(i, "queued")
    }
    internal val slotChannels = Array(slotCount) { CompletableDeferred<SegmentResult>() }

    /** Set while a serial retry runs; workers claim no new slots meanwhile. */
    @Volatile private var retrying: Boolean = false

    /**
     * Waits for the outcome of [slot] in windows of [headWaitWindowMs], calling [onTick]
     * before each window. A wait longer than the stall threshold (or three times the
     * average wait) is reported once as parallel_head_stall.
     */
    private suspend fun monitorHeadStall(
        slot: Int,
        onTick: (Int) -> Unit,
    ): SegmentResult {
        // Measured from entry, so waitedMs spans all windows, not just the last one.
        var watchStart = clock.invoke()
        var reported = false
        while (true) {
            onTick(slot)
            // A timed-out window yields null and the loop waits again. An exceptional or cancelled
            // outcome throws out of this method.
            withTimeoutOrNull(headWaitWindowMs) { slotChannels[slot].await() }?.let { return it }
            val now = clock.invoke()
            if (!reported) {
                val count = waitCount.get()
                val avg = if (count > 0) totalWaitMs.get() / count else 0L
                // Threshold is the larger of the base and three times the mean wait, e.g. mean
                // 4,000 ms gives 18,000 ms and mean 10,000 ms gives 30,000 ms. With no recorded
                // waits the mean is 0 and the base applies.
                val threshold = max(stallThresholdMs, 3 * avg)
                if (now - watchStart >= threshold) {
                    eventSink.invoke("parallel_head_stall", mapOf(
                        "slot" to slot,
                        "stage" to slotStages.get(slot),
                        "waitedMs" to (now - watchStart),
                        "inFlight" to inFlightCount.get(),
                        "undrained" to undrainedCount.get(),
                        "cap" to concurrencyCap.get(),
                    ))
                    reported = true
                }
            }
        }
    }

    /**
     * Renders [slot] again once no other render is in flight. A second out-of-memory
     * failure is reported together with [firstError] and rethrown; [retrying] is
     * cleared on every exit.
     */
    suspend fun runSerialRetry(
        slot: Int,
        firstError: OutOfMemoryError,
        render: suspend (Int, (String) -> Unit) -> Any?,
    ): Any? {
        // Set before waiting so workers stop claiming new slots while in-flight renders finish.
        synchronized(stateLogicRef) { retrying = true }
        try {
            while (inFlightCount.get() > 0) delay(retryDelayMs)
            eventSink.invoke("parallel_serial_retry",
                mapOf("slot" to slot, "cap" to concurrencyCap.get()))
            try {
                val tracker = StageTimer(this, slot)
                val result = render(slot, tracker::markStage)
                eventSink.invoke("parallel_cycle_done", tracker.finish() + ("retry" to true))
                return result
            } catch (e: OutOfMemoryError) {
                eventSink.invoke("cycle_render_failed", mapOf(
                    "slot" to slot,
                    "stage" to slotStages.get(slot),
                    "message" to e.message,
                    "firstMessage" to firstError.message,
                    "frames" to stackFrames(e),
                ))
                throw e
            }
        } finally {
            // Cleared even after a second failure so workers resume claiming.
            retrying = false
        }
    }

    /**
     * Claims slots for [worker], renders them and publishes each outcome on the slot's
     * channel. Returns once every slot has been claimed.
     */
    suspend fun runWorkerLoop(
        worker: Int,
        render: suspend (Int, (String) -> Unit) -> Any?,
    ) {
        while (true) {
            var workerSlot = -1
            while (workerSlot < 0) {
                val launched = launchedCount.get()
                // Returns once every slot is claimed, even while renders are still running.
                if (launched >= slotCount) return
                // Workers whose index is at or above the cap never claim. Halving the cap, e.g. 8
                // to 4, idles workers 4 to 7. The cap never drops below 1, so worker 0 stays
                // eligible unless a serial retry runs.
                val eligible = worker < concurrencyCap.get() && !retrying
                if (eligible) {
                    synchronized(stateLogicRef) {
                        val ready = readyCount()
                        val pending = undrainedCount.get() + ready
                        // Slot count is checked again under the lock because another worker may
                        // have claimed the last slot after the check above.
                        if (!retrying && inFlightCount.get() + pending < inFlightLimit() && launchedCount.get() < slotCount) {
                            // Claiming and counting in flight happen under one lock, so the next
                            // worker's limit check already sees this render.
                            workerSlot = launchedCount.getAndIncrement()
                            inFlightCount.incrementAndGet()
                        }
                    }
                }
                // Called only when no slot was claimed, with the launched count read before the
                // attempt.
                if (workerSlot < 0) acquirer(launched, eligible)
            }

            try {
                try {
                    eventSink.invoke("parallel_cycle_start", mapOf(
                        "slot" to workerSlot,
                        "worker" to worker,
                        "inFlight" to inFlightCount.get(),
                        "undrained" to undrainedCount.get(),
                        "readyAhead" to readyCount(),
                        "cap" to concurrencyCap.get(),
                    ))
                    val tracker = StageTimer(this, workerSlot)
                    val result = render(workerSlot, tracker::markStage)
                    eventSink.invoke("parallel_cycle_done", tracker.finish())
                    // Counted as undrained before the outcome becomes visible on the channel.
                    undrainedCount.incrementAndGet()
                    slotChannels[workerSlot].complete(SuccessResult(result))
                } catch (e: OutOfMemoryError) {
                    // Contain the failure: shrink the cap and hand the error to the slot's reader.
                    val newCap = concurrencyCap.updateAndGet { (it / 2).coerceAtLeast(1) }
                    // A failed slot still has an outcome for its reader to drain, so it is counted
                    // like a rendered one.
                    undrainedCount.incrementAndGet()
                    slotChannels[workerSlot].complete(OutOfMemoryResult(e))
                    try {
                        // In flight is reported minus one because the finally block has not yet
                        // released this slot. Sink errors are swallowed so the contained failure
                        // does not end the worker.
                        eventSink.invoke("parallel_oom_contained", mapOf(
                            "slot" to workerSlot,
                            "stage" to slotStages.get(workerSlot),
                            "newCap" to newCap,
                            "inFlight" to inFlightCount.get() - 1,
                            "message" to e.message,
                            "frames" to stackFrames(e),
                            "suppressed" to e.suppressed.size,
                        ))
                    } catch (_: Throwable) {
                    }
                } catch (e: CancellationException) {
                    // Cancelling the channel makes a waiting reader's await throw instead of
                    // hanging on a slot that will never complete.
                    slotChannels[workerSlot].cancel(e)
                    throw e
                } catch (e: Throwable) {
                    slotChannels[workerSlot].completeExceptionally(e)
                    throw e
                }
            } finally {
                // Runs on every exit, including contained out-of-memory, so a serial retry waiting
                // for zero in flight can proceed.
                inFlightCount.decrementAndGet()
            }
        }
    }
}
