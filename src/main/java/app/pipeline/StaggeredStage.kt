/*
 * Renders the cycle at baseStage plus offset and records a STAGGERED trace event once the render
 * ends.
 */
package app.pipeline

private class StaggeredStage(
    private val baseStage: Int,
    private val extra: Int,
    private val factory: () -> RenderTarget,
    private val handler: ResponseWaitHandler,
    private val runner: MediaTrack,
    private val body: MeditationSessionBody,
) {
    suspend operator fun invoke(offset: Int, onError: (Throwable) -> Unit): CycleRenderResult {
        // Example: baseStage 4 and offset 2 render cycle 6 and log parallel.6.
        val stageIndex = baseStage + offset
        val threadName = Thread.currentThread().name
        val correlation = mapOf("cycle" to stageIndex, "worker" to threadName)
        // The tracer is read before rendering, so the finally block can log through it even if the
        // factory throws.
        val tracer = runner.tracer
        val t0 = System.nanoTime()
        return try {
            val target = factory()
            val cycleIdentity = System.identityHashCode(target)
            runner.renderCycle(stageIndex, handler, body, target, onError)
        } finally {
            // Logged whether the cycle succeeded or failed
            val elapsed = (System.nanoTime() - t0) / 1_000_000
            tracer.logEvent("STAGGERED", "parallel.$stageIndex")
        }
    }
}
