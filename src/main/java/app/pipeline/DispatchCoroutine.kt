package app.pipeline

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renders one cycle on [Dispatchers.Default].
 *
 * @param baseStage Added to each cycle offset to form the cycle index.
 * @param factory Fresh [RenderTarget] per cycle.
 */
private class DispatchCoroutine(
    private val baseStage: Int,
    private val extra: Int,
    private val factory: () -> RenderTarget,
    private val handler: ResponseWaitHandler,
    private val runner: MediaTrack,
    private val body: MeditationSessionBody,
) {
    suspend operator fun invoke(offset: Int, onError: (Throwable) -> Unit): CycleRenderResult =
        withContext(Dispatchers.Default) {
            // Rendering runs on Dispatchers.Default while the caller suspends until the cycle
            // result returns.
            StageCoroutine(runner, baseStage, offset, extra, handler, body, factory, onError)()
        }
}
