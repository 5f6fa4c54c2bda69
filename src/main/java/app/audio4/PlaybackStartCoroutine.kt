/*
 * Runs one playback start. It builds a plan, checks free space, opens the on-disk nugget cache,
 * configures a calibrated renderer, starts segment assembly and the nugget assembler, then
 * suspends while collecting progress. Each step stores its object on the journey player for later
 * steps and other code, so the order matters. On success it sets READY and starts playback if a
 * play request is pending. Cancellation releases the pipeline and rethrows; any other failure also
 * tears down the old controller and sets ERROR.
 */
package app.audio4

import android.util.Log
import app.audio.spatial.EchoTuning
import app.audiocache.NuggetCache
import app.journey3.JourneyConfig
import app.journey3.JourneyTarget
import app.myprogram.ui.IndexedFlowCollector
import app.pipeline.NuggetAssembler
import app.pipeline.NuggetRenderer
import okio.Path.Companion.toOkioPath
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PlaybackStartCoroutine(
    private val coordinator: AssemblyCoordinator,
    private val source: JourneyConfig,
    private val target: JourneyTarget,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // onPlanReady receives the plan before the storage check, so it also sees plans for
            // starts that then fail for lack of space.
            val plan = coordinator.buildPlan(source, target)
            coordinator.onPlanReady(plan)

            val nuggetCacheDir = File(coordinator.session.journeyPlayer.context.cacheDir, "nugget_cache")
            val cacheStore = nuggetCacheDir.toOkioPath()

            val availableSpace = coordinator.session.journeyPlayer.context.cacheDir.usableSpace
            // 104,857,600 bytes is 100 MiB, measured on the cache directory's volume. A shortfall
            // sets ERROR and returns without throwing, so neither catch block runs.
            if (availableSpace < 104_857_600L) {
                Log.e(
                    "MwAssemblyCoord",
                    "LP-2026-04-22 P2.E8: Low storage — ${availableSpace / 1_048_576}MB free, need 100MB for nugget cache",
                )
                coordinator.session.journeyPlayer.diagnostics.reportError("Not enough free space for nugget cache (need 100MB)")
                coordinator.session.setState(PlaybackState.ERROR)
                return
            }

            // The cache is initialized before it is published on the player.
            val nuggetCache =
                NuggetCache(cacheStore).also { it.initialize() }
            coordinator.session.journeyPlayer.nuggetCache = nuggetCache

            val voiceCalibration =
                plan.voiceCalibration

            val jplan = plan.plan
            // Long echo is set before createSettings is called below, so the renderer's echo
            // settings are created after this toggle is applied.
            EchoTuning.setLongEchoEnabled(coordinator.session.journeyPlayer.toggleState, jplan.config.worldview)

            val rendererWithCalibration =
                NuggetRenderer(
                    sampleRate = coordinator.session.journeyPlayer.sampleRate,
                    channelCount = coordinator.session.journeyPlayer.channelCount,
                    spatialEngine = coordinator.session.journeyPlayer.spatialEngine,
                    voiceCalibration = voiceCalibration,
                    voiceGainCalibration = coordinator.session.journeyPlayer.voiceGainCalibration,
                    echoSettings = EchoTuning.createSettings(),
                )
            rendererWithCalibration.renderSettings = coordinator.session.journeyPlayer.renderSettings
            rendererWithCalibration.planMode = jplan.config.mode
            rendererWithCalibration.spatialLevel = coordinator.session.journeyPlayer.spatialEngine.settings.level
            rendererWithCalibration.outputFormat = coordinator.session.journeyPlayer.sampleRate.format()
            coordinator.session.journeyPlayer.activeRenderers.add(rendererWithCalibration)

            // The lambda recomputes the hash from the plan and calibration each time the assembler
            // invokes it.
            val planHashProvider = { HokeyPokeyPlan.computeHash(jplan, voiceCalibration) }

            val segmentMap = coordinator.startAssembly(jplan)
            coordinator.applySegmentMap(segmentMap)

            val nuggetPipeline =
                NuggetAssembler(
                    jplan,
                    nuggetCache,
                    rendererWithCalibration,
                    "dev",
                    jplan.crrfCycles.size,
                    { System.currentTimeMillis() },
                    planHashProvider,
                    2,
                    64,
                )
            coordinator.session.journeyPlayer.pipelineWithCache = nuggetPipeline

            // SupervisorJob keeps one failed child from cancelling its siblings. The scope runs on
            // the player's render dispatcher and is stored so the progress collector can cancel it
            // on DONE.
            val pipelineScope = CoroutineScope(SupervisorJob() + coordinator.session.journeyPlayer.renderDispatcher)
            coordinator.session.journeyPlayer.pipelineScope = pipelineScope

            nuggetPipeline.start(pipelineScope) { coordinator.prefetchSegments(segmentMap) }

            // run is launched on the caller's scope, not pipelineScope, so cancelling
            // pipelineScope does not cancel it.
            scope.launch { nuggetPipeline.run(coordinator) }

            // Suspends here, and the completeness check below runs only after collection returns.
            IndexedFlowCollector(nuggetPipeline.progress, 2).collect()

            val finalProgress = nuggetPipeline.progress.value
            // check throws IllegalStateException when fewer nuggets are ready than planned, for
            // example 30/32. The generic catch turns that into ERROR.
            check(finalProgress.nuggetsReady >= finalProgress.nuggetsTotal) {
                "Pipeline incomplete: ${finalProgress.nuggetsReady}/${finalProgress.nuggetsTotal} nuggets rendered"
            }

            coordinator.session.setState(PlaybackState.READY)
            coordinator.session.journeyPlayer.pipeline.release()

            // getAndSet(false) consumes a pending play request exactly once.
            if (coordinator.session.journeyPlayer.playRequested.getAndSet(false)) {
                coordinator.session.journeyPlayer.play2()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown after the release, so the coroutine still ends as cancelled
            // instead of being reported as a playback error.
            coordinator.session.journeyPlayer.pipeline.release()
            throw e
        } catch (e: Exception) {
            coordinator.session.journeyPlayer.pipeline.release()
            Log.e(
                "MwAssemblyCoord",
                "LP-2026-04-22 P2.E8: Nugget path failed — no legacy fallback: ${e.javaClass.simpleName}: ${e.message}",
                e,
            )
            // The old controller's job is cancelled before the controller is released, and the
            // reference is cleared, so no stale controller remains after a failed start.
            val oldController = coordinator.session.journeyPlayer.controller
            if (oldController != null) {
                oldController.job?.cancel()
                oldController.job = null
                oldController.release()
            }
            coordinator.session.journeyPlayer.controller = null
            coordinator.session.journeyPlayer.diagnostics.reportError("Playback failed: ${e.message}")
            coordinator.session.setState(PlaybackState.ERROR)
        }
    }
}
