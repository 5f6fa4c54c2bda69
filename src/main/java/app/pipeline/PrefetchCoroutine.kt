/*
 * Runs SlotScheduler's worker loop for one slot index and staged request.
 */
package app.pipeline

internal class PrefetchCoroutine(
    private val owner: SlotScheduler,
    private val index: Int,
    private val request: StaggeredStage,
) {

    suspend operator fun invoke() {
        SlotScheduler.runWorkerLoop(owner, index, request)
    }
}
