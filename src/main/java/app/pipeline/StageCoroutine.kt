/*
 * Turns one cycle offset into a single render call on the runner, passing onError through for the
 * runner to report failures.
 */
package app.pipeline

/**
 * Renders the cycle at [baseStage] + [offset] with a fresh target from [factory].
 */
internal class StageCoroutine(
    private val runner: MediaTrack,
    private val baseStage: Int,
    private val offset: Int,
    private val extra: Int,
    private val handler: ResponseWaitHandler,
    private val body: MeditationSessionBody,
    private val factory: () -> RenderTarget,
    private val onError: (Throwable) -> Unit,
) {
    suspend operator fun invoke(): CycleRenderResult {
        val cycleIdx = baseStage + offset
        // The factory is called on every invocation, just before rendering.
        val target = factory()
        return runner.renderCycle(cycleIdx, handler, body, target, onError)
    }
}
