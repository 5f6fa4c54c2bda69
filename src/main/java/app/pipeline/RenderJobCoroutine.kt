/*
 * Renders one cycle while holding a gate permit and settles sessions[index] with the result, the
 * failure or the cancellation, so code awaiting that slot is released; the permit is returned on
 * every path through the try.
 */
package app.pipeline

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore

private class RenderJobCoroutine(
    private val gate: Semaphore,
    private val pool: RenderPool,
    private val readyLimit: Int,
    private val index: Int,
    private val extra: Int,
    private val handler: ResponseWaitHandler,
    private val body: MeditationSessionBody,
    private val factory: () -> RenderTarget,
    private val sessions: Array<CompletableDeferred<ParallelRenderResult>>,
) {
    suspend operator fun invoke() {
        gate.acquire()
        try {
            // Wait for ready queue to have room
            while (synchronized(pool.lock) { pool.readyQueue.size } >= readyLimit) {
                // Polls every 50 ms, reading the size under pool.lock; the gate permit stays held
                // while waiting.
                delay(50)
            }
            val target = factory()
            val result = pool.prepareCycle(index, handler, body, target)
            sessions[index].complete(result)
        } catch (e: CancellationException) {
            // Rethrown after cancelling the slot so the caller's cancellation still propagates.
            sessions[index].cancel(e)
            throw e
        } catch (e: Throwable) {
            sessions[index].completeExceptionally(e)
            throw e
        } finally {
            gate.release()
        }
    }
}
