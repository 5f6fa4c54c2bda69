/*
 * Consumes staggered pipeline progress and, on each update, frees cached PCM buffers whose pinned
 * index the ready count has passed. When harmony voices are on, it resets the cache once on
 * completion, and it logs cache statistics whenever the ready count changes. It also publishes
 * progress to the journey player. On DONE it tears the pipeline down: it cancels and clears the
 * pipeline scope, records metrics, stops the render monitor, logs completion and two heuristic
 * warnings, then releases the pipeline. lastReadyCount and completionFlag are Ref holders supplied
 * by the caller, so their values persist between emissions.
 */
package app.audio4

import android.util.Log
import app.pipeline.ExperimentConfig
import app.pipeline.NuggetPipelineProgress
import app.pipeline.PipelineStatus
import app.pipeline.PipelineStatusReporter
import app.pipeline.StaggeredProgress
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

/**
 * pinnedIds maps cache keys to the nugget index each one is pinned to. The two Ref holders carry
 * state from one emit call to the next.
 */
class PipelineStateCollector(
    private val lastReadyCount: Ref.IntRef,
    private val pinnedIds: Map<String, Int>,
    private val coordinator: AssemblyCoordinator,
    private val options: ExperimentConfig,
    private val completionFlag: Ref.BooleanRef,
) : FlowCollector<StaggeredProgress> {

    override suspend fun emit(value: StaggeredProgress) {

        // Release runs only when the ready count differs from the last logged value. With no pins
        // there is nothing to release.
        if (value.nuggetsReady != lastReadyCount.element && pinnedIds.isNotEmpty()) {

            // A key can be freed once its pinned index is below the ready count. For example,
            // nuggetsReady 5 frees keys pinned to 0–4 but keeps a key pinned to 5.
            val safeToRelease = pinnedIds.filterValues {

                it < value.nuggetsReady

            }.keys

            if (safeToRelease.isNotEmpty()) {

                synchronized(coordinator.cache.lock) {

                    // Filtering against activeKeys under the cache lock means keys freed on an
                    // earlier emission are not removed or counted a second time.
                    val toRemove = safeToRelease.filter { it in coordinator.cache.activeKeys }.toSet()

                    if (toRemove.isNotEmpty()) {

                        var released = 0L

                        toRemove.forEach { key ->

                            coordinator.cache.entries.remove(key)?.let {

                                // Freed bytes are estimated as sample count times two bytes per
                                // Short. For example, 48,000 samples free 96,000 bytes.
                                released += it.samples.size.toLong() * Short.SIZE_BYTES.toLong()

                            }

                        }

                        coordinator.cache.activeKeys = coordinator.cache.activeKeys - toRemove

                        coordinator.cache.bytesUsed.addAndGet(-released)

                        // The clamp keeps the byte counter at zero or above when the estimate
                        // exceeds what was recorded.
                        if (coordinator.cache.bytesUsed.get() < 0) {

                            coordinator.cache.bytesUsed.set(0L)

                        }

                        coordinator.cache.evictedKeys.addAndGet(toRemove.size)

                    }

                }

            }

        }

        // completionReset forces the statistics log below even when the ready count did not
        // change.
        var completionReset = false

        // completionFlag limits the reset to once, even if both PLAYING_COMPLETE and DONE arrive.
        if (options.harmonyVoicesEnabled

            && (value.state == PipelineStatus.PLAYING_COMPLETE || value.state == PipelineStatus.DONE)

            && !completionFlag.element

        ) {

            completionFlag.element = true

            completionReset = true

            coordinator.cache.reset()

        }

        if (value.nuggetsReady != lastReadyCount.element || completionReset) {

            // Updating lastReadyCount here is what gates the release step on the next emission.
            lastReadyCount.element = value.nuggetsReady

            val cacheSnapshot = coordinator.cache

            val pinnedCount = cacheSnapshot.activeKeys.size

            val entries = cacheSnapshot.entries.size

            val bytes = cacheSnapshot.bytesUsed.get()

            val hits = cacheSnapshot.hits.get()

            val misses = cacheSnapshot.misses.get()

            val releases = cacheSnapshot.evictedKeys.get()

            // Bytes are shown in MiB to one decimal. For example, 5,242,880 bytes prints as 5.0.
            val mb = String.format("%.1f", bytes / 1_048_576.0)

            val stateMsg = PipelineStatusReporter.buildTag("STATE", "journey_pcm", mapOf(

                "ready" to value.nuggetsReady, "consumed" to value.nuggetsConsumed,

                "pinned" to pinnedCount, "held" to entries, "mb" to mb,

                "hits" to hits, "misses" to misses, "released" to releases

            ))

            android.util.Log.w("MwAssemblyCoord", stateMsg)

            SessionLog.instance?.write(stateMsg)

        }

        val isComplete = value.state == PipelineStatus.DONE || value.state == PipelineStatus.PLAYING_COMPLETE

        // Ready depends on PipelineStatus declaration order: any status at position 2 or later
        // counts, except ERROR.
        val isReady = value.state.ordinal >= 2 && value.state != PipelineStatus.ERROR

        coordinator.session.journeyPlayer.playerState.value = NuggetPipelineProgress(

            value.nuggetsReady, value.nuggetsTotal, value.cacheHits, value.cacheMisses,

            value.totalRenderTimeMs, isComplete, isReady

        )

        coordinator.session.journeyPlayer.progressState.value = value

        coordinator.session.journeyPlayer.mixer.mixCounters.lookahead = value.lookaheadGap

        if (value.nuggetsReady > 0) {

            val progressMsg = PipelineStatusReporter.buildTag("STATE", "pipeline_progress", mapOf(

                "state" to value.state.name, "ready" to value.nuggetsReady, "total" to value.nuggetsTotal,

                "consumed" to value.nuggetsConsumed, "gap" to value.lookaheadGap,

                "hits" to value.cacheHits, "misses" to value.cacheMisses,

                "renderMs" to value.totalRenderTimeMs, "starved" to value.starvationCount

            ))

            SessionLog.instance?.write(progressMsg)

        }

        if (value.state == PipelineStatus.DONE) {

            // Cancelling and nulling the scope stops remaining pipeline coroutines and keeps the
            // player from reusing this scope.
            coordinator.session.journeyPlayer.pipelineScope?.cancel()

            coordinator.session.journeyPlayer.pipelineScope = null

            coordinator.metrics.onPipelineDone("staggered")

            coordinator.session.journeyPlayer.renderMonitor.stop()

            PipelineStatusReporter.logCompletion(

                sessionDurationMs = System.currentTimeMillis() - PipelineStatusReporter.sessionStartTimeMs,

                totalNuggets = value.nuggetsTotal, hits = value.cacheHits,

                misses = value.cacheMisses, renderTime = value.totalRenderTimeMs,

                starvation = value.starvationCount, mode = "staggered",

                thermalAtStart = null

            )

            val total = value.cacheHits + value.cacheMisses

            // Warns only when at least 10 cycles ran and none of them hit the cache.
            if (total >= 10 && value.cacheHits == 0) {

                android.util.Log.w("MwAssemblyCoord", PipelineStatusReporter.buildTag("WARN", "cold_cache_session", mapOf(

                    "totalCycles" to total,

                    "cacheHits" to 0,

                    "hitRate" to "0%",

                    "hint" to "expected once after schema reset; repeated 0% indicates cache invalidation bug"

                )))

            }

            val uncachedCycles = value.cacheMisses

            // The baseline allows 1500 ms per cache miss. For example, 4 misses give 6000 ms, so
            // the warning fires only above 18000 ms, and 19200 ms is reported as 3.2x. With no
            // misses the baseline is 0 and no warning is logged.
            val baselineRenderEstimateMs = uncachedCycles * 1500L

            if (baselineRenderEstimateMs > 0 && value.totalRenderTimeMs > baselineRenderEstimateMs * 3) {

                val overrunFactor = String.format("%.1fx", value.totalRenderTimeMs.toFloat() / baselineRenderEstimateMs)

                android.util.Log.w("MwAssemblyCoord", PipelineStatusReporter.buildTag("WARN", "render_contention_detected", mapOf(

                    "actualRenderMs" to value.totalRenderTimeMs,

                    "baselineEstimateMs" to baselineRenderEstimateMs,

                    "overrunFactor" to overrunFactor,

                    "cacheMisses" to uncachedCycles,

                    "hint" to "possible artd/GC CPU contention during render"

                )))

            }

            // The pipeline is released last, after every log and warning has read the final
            // values.
            coordinator.session.journeyPlayer.pipeline.release()

        }

    }

}
