/*
 * Listens to the pipeline event bus and turns a few events into actions on the assembly
 * coordinator, logging every event it sees. On ReadyToPlay it starts playback if the user pressed
 * play before the pipeline was ready. On Playing it reports the first play and starts engagement
 * pings. On Progress it records a flight event that lists the segments counted as ready. On
 * Complete it reports plan completion. The two local flags exist only for one collect call, so
 * each new call starts its bookkeeping afresh.
 */
package app.audio4

import app.pipeline.StaggeredPipeline
import app.pipeline.ExperimentConfig

class ConfigCollector(
    private val scope: StaggeredPipeline,
    private val configMap: Map<String, Any?>,
    private val source: AssemblyCoordinator,
    private val settings: ExperimentConfig,
) {
    /**
     * Suspends for as long as collection of the event bus runs, and the flags declared below
     * belong to this call only.
     */
    suspend fun collect() {
        var lastReadyCount = -1
        var completionEmitted = false

        scope.eventBus.collect { state ->
            when (state) {
                is PipelineEvent.Reset -> { }
                is PipelineEvent.Initializing -> { }
                is PipelineEvent.Preloading -> { }
                is PipelineEvent.Transcribing -> { }
                is PipelineEvent.Matching -> { }
                is PipelineEvent.ReadyToPlay -> {
                    println("solace-perf:Screen ReadyToPlay -> userResumedBeforeReady=${source.userResumedBeforeReady}, pipelineState=${source.pipelineState}, mediaIsPlaying=${source.mediaPlayer?.isPlaying}")
                    // Both checks must pass: the user has already pressed play, and the
                    // coordinator's own state is ReadyToPlay. A ReadyToPlay event that arrives
                    // while the coordinator is in another state therefore starts nothing.
                    if (source.userResumedBeforeReady && source.pipelineState is AssemblyPipelineState.ReadyToPlay) {
                        println("solace-perf:Screen -> requestPlay() now - user already pressed play")
                        source.requestPlay()
                    }
                }
                is PipelineEvent.Playing -> {
                    println("solace-perf:PlayReq ms=${System.currentTimeMillis()} phase=PLAYING segments=${source.assembledSegments.size}")
                    source.emitFirstPlay()
                    source.startEngagementPing()
                }
                is PipelineEvent.Progress -> {
                    // What counts as ready depends on the deployment. Staggered mode counts any
                    // segment that has an output PCM buffer, and the other mode counts only
                    // segments whose rendered status is RENDERED.
                    val readyList = if (source.isStaggeredDeployment) {
                        source.assembledSegments
                            .filter { seg -> seg.outputBufferPcm != null }
                            .map { seg -> mapOf("readyMs" to seg.assembledAtMs, "startMs" to seg.audioStartMs, "endMs" to seg.audioEndMs) }
                    } else {
                        source.assembledSegments
                            .filter { seg -> seg.renderedStatus() == RenderStatus.RENDERED }
                            .map { seg -> mapOf("readyMs" to seg.assembledAtMs, "startMs" to seg.audioStartMs, "endMs" to seg.audioEndMs) }
                    }
                    val readyCount = readyList.size
                    source.appendFlightEvent("progress_update", mapOf(
                        "progress" to state.progress,
                        "phase" to state.phase.name,
                        "readyCount" to readyCount,
                        "totalWindows" to state.totalWindows,
                        "ready" to readyList
                    ))
                    if (readyCount != lastReadyCount) {
                        lastReadyCount = readyCount
                    }
                }
                is PipelineEvent.WindowReady -> { }
                is PipelineEvent.Rendering -> { }
                is PipelineEvent.Idle -> { }
                is PipelineEvent.ReadyToReveal -> { }
                is PipelineEvent.Complete -> {
                    // Repeated Complete events in the same collection report plan completion only
                    // once.
                    if (!completionEmitted) {
                        completionEmitted = true
                        source.emitPlanComplete()
                    }
                }
                is PipelineEvent.Error -> { }
            }
            // Runs after the when for every event, including the ones handled as no-ops.
            println("solace-perf:OVERLAY phase=${state.phase.name} progress=${state.progress}")
        }
    }
}
