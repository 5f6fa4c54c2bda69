/*
 * Runs the pipeline's assemble step. Any failure other than cancellation becomes an error status,
 * a cleanup and an error report on the main thread.
 */
package app.pipeline

import app.audio4.StaggeredRequestLambda
import app.logging.Logger2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ErrorHandlingCoroutine(
    val pipeline: MediaTrack,
    val request: StaggeredRequestLambda,
) {
    suspend fun run() {
        try {
            pipeline.assemble(request)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being reported as a
            // pipeline failure.
            throw e
        } catch (e: Throwable) {
            Logger2.log("StaggeredAssemblyPipeline", "FAILED: ${e::class.simpleName}: ${e.message}")
            e.printStackTrace()
            pipeline.status.value = PipelineStatus.ERROR
            pipeline.cleanup()
            withContext(Dispatchers.Main.immediate, ErrorReportLambda(pipeline, e, null))
        }
    }
}
