/*
 * Holds a pool and a suspend block; run passes both to RenderPool.runPipeline.
 */
package app.pipeline

class StepCoroutine(
    val pool: RenderPool,
    val block: suspend (Any?, Any?) -> Unit
) {
    suspend fun run() {
        RenderPool.runPipeline(pool, block)
    }
}
