/*
 * Builds a playback session in stages: it loads an optional experiment config, assembles a plan,
 * opens background music, sets up a disk cache and a renderer, picks the pipeline tuning, then
 * starts a staggered pipeline and waits for its first event before marking the session ready. Each
 * stage reads or changes the session taken from the coordinator, so order matters: the cache and
 * renderer must exist before the pipeline that takes them, and the pipeline is stored on the
 * engine before the track is prepared. Low disk space, or any failure other than cancellation,
 * hands the same request to the coordinator's all-upfront assembly instead. Cancellation stops the
 * pipeline, cancels its scope and rethrows.
 */
package app.audio4

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import app.audio.spatial.EchoTuning
import app.audiocache.NuggetCache
import app.db.adapters.JourneyUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.take
import app.journey3.JourneyConfig
import app.journey3.UserProfile
import app.pipeline.ExperimentConfig
import app.pipeline.NuggetRenderer
import app.pipeline.PlanAssembler
import app.pipeline.ReleaseTier
import app.pipeline.StaggeredPipeline
import app.planexport.PlanUtils
import app.rendering.RendererFactory
import app.retention.support.AppHelpers
import okio.Path.Companion.toOkioPath
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File

/**
 * Called as a function; the request and callbacks go unchanged to buildPlan and, on either
 * fallback, to startAssembly.
 */
class AssemblyStartCoroutine(private val coordinator: AssemblyCoordinator, private val request: JourneyConfig, private val callbacks: UserProfile) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val session = AssemblyCoordinator.getSession(coordinator)
        // Stays null until the pipeline's scope is created, which tells the cancellation handler
        // whether there is a pipeline to tear down.
        var sessionScope: CoroutineScope? = null
        try {
            // 1. BUILD -- experiment config from file, release tier from config
            val experimentConfig = ExperimentConfig.DEFAULT
            val experimentsDir = session.engine.context.getExternalFilesDir(null)
            // getExternalFilesDir returns null when external storage is unavailable; then no file
            // is read and the default config is kept.
            val experimentFile = experimentsDir?.let { File(it, "experiments.json") }
            val experimentConfig2 = if (experimentFile != null && experimentFile.isFile) {
                try {
                    // Any read or parse error falls back to the default, so a malformed
                    // experiments.json never aborts the build.
                    AppHelpers.parseTierConfig(experimentFile.readText())
                } catch (e: Exception) {
                    ExperimentConfig.DEFAULT
                }
            } else experimentConfig
            // logLedgerEvent returns the formatted line, which is written to logcat and, when a
            // file sink instance exists, also appended there.
            val experimentLine = PlanAssembler.logLedgerEvent("STATE", "experiment_config", experimentConfig2.toLogFields())
            Log.w("MwAssemblyCoord", experimentLine)
            BuildLedgerFileSink.instance?.writeEntry(experimentLine)
            PlanAssembler.logPlanAssemblyStart()
            // Taken after the start log, so planAssemblyMs below measures only buildPlan.
            val planAssemblyStartMs = System.currentTimeMillis()

            // 2. PLAN
            val assembly = this.coordinator.buildPlan(request, callbacks)

            val plan = assembly.plan
            // A plan with no random seed is logged as 0.
            PlanAssembler.logLedgerEvent("INIT", "plan_assembled", mapOf(
                "planAssemblyMs" to ((System.currentTimeMillis() - planAssemblyStartMs)),
                "cycles" to (plan.crrfCycles.size),
                "totalDurationMs" to (plan.totalDurationMs),
                "subliminals" to (plan.subliminalPlacements.size),
                "echoes" to (plan.echoPlacements.size),
                "gapFills" to (plan.gapFillPlacements.size),
                "randomSeed" to (plan.config.randomSeed ?: 0L),
            ))

            // 3. OPEN -- load background music
            this.coordinator.openBackgroundMusic(assembly)

            // Apply the sidecar analysis of the background music to the mix
            val nuggetsDir = session.engine.context.getExternalFilesDir("background_music")
            session.engine.mixStats.applyAnalysis(session.loadSidecarAnalysis(nuggetsDir, this.request), this.request.neuroacousticSoundscapeEnabled)
            // Probe disk space — audio cache requires 100MB free, fall back to all-upfront if low
            val cacheDir = File(session.engine.context.cacheDir, "nugget_cache").toOkioPath()
            val freeBytes = session.engine.context.cacheDir.usableSpace
            // Example: with 80 MB usable, 83,886,080 is below the threshold, so the log shows 80MB
            // and the method returns early; sessionScope is still null and no pipeline exists to
            // clean up.
            if (freeBytes < 104_857_600L) {
                Log.w("MwAssemblyCoord", "🎯 Low storage: ${freeBytes / 1024 / 1024}MB free — falling back to all-upfront path")
                session.engine.audioDeviceMonitor.pause()
                session.transitionTo(PlaybackState.IDLE)
                this.coordinator.startAssembly(this.request, this.callbacks)
                return
            }
            val cache = NuggetCache(cacheDir)
            cache.prune()
            // The pruned cache serves both as the session's event sink and as the pipeline's nudge
            // sink below.
            session.setEventSink(cache)

            val audioCfg = assembly.voiceCalibration
            EchoTuning.setLongEchoEnabled(session.engine.resolvedTier, plan.config.carryingWaveEnabled)
            val renderer = NuggetRenderer(session.playerState, session.classificationCache, session.engine.crossfadeTimer, audioCfg, session.equalizer, EchoTuning.createSettings())
            renderer.setSubliminalActive(session.isSeeking)
            renderer.setEntrainmentEnabled(plan.config.whisperProcessing)
            renderer.setMirrorFlag(session.engine.crossfadeTimer.config.isMirror())
            renderer.setInvertFlag(session.engine.outputRouter.isInverted())
            // The same renderer is also passed to the pipeline as its cycle renderer.
            session.listeners.add(renderer)

            // Sessions longer than ten minutes may get a larger ring buffer when the device has the memory
            val longSession = plan.totalDurationMs > 600_000
            val resolvedTier = session.engine.resolvedTier
            var pipelineTier = JourneyUtils.resolveTierWithOverride(resolvedTier, session.isEnabled)
            if (longSession) {
                val result = try {
                    val am = session.engine.context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                    val mi = ActivityManager.MemoryInfo()
                    am?.getMemoryInfo(mi)
                    mi.totalMem
                } catch (_: Exception) { 0L }
                if (result > 0) {
                    val memTier = JourneyUtils.adjustTierByMemory(resolvedTier, result)
                    // Use whichever tier provides more buffer capacity
                    val best = maxOf(pipelineTier.ringBufferSize, memTier.ringBufferSize)
                    pipelineTier = pipelineTier.copy(ringBufferSize = best)
                }
            }
            val pipelineParallelTriggerCycle = pipelineTier.maxParallelCompute
            // A prefetch source is built only when more than one cycle may be computed in
            // parallel; otherwise the pipeline gets null.
            val scheduleSource = if (pipelineParallelTriggerCycle > 1) TrackCreator(this.coordinator, audioCfg, plan) else null
            val bridgeRef = "dev"
            val allSegments = AssemblyCoordinator.fillMissingSegments(this.coordinator, plan)
            // The full segment list, with missing entries filled, is retained before the pipeline
            // and the request lambda use it.
            AssemblyCoordinator.retainCachedSegments(this.coordinator, allSegments)
            val pipeline = StaggeredPipeline(plan, nudgeSink = cache, cycleRenderer = renderer, renderChain = bridgeRef, tuning = pipelineTier, prefetchSource = scheduleSource, rendererStore = RendererFactory(this.coordinator), useFullRsBridge = experimentConfig2.isLeadBridge, parallelCapOverride = experimentConfig2.parallelCapOverride)
            session.engine.pipeline = pipeline
            session.prepareTrack()
            PlanAssembler.logLedgerEvent("INIT", "pipeline_created", mapOf(
                "type" to ("staggered"),
                "minLeadCycles" to (pipelineTier.minLeadCycles),
                "ringBufferSize" to (pipelineTier.ringBufferSize),
                "maxParallelCompute" to (pipelineTier.maxParallelCompute),
                "maxFlowStretchMs" to (pipelineTier.maxFlowStretchMs),
            ))
            // Start the pipeline on its own session scope
            sessionScope = CoroutineScope(SupervisorJob().plus(session.clock))
            session.setErrorHandler(sessionScope)
            val strategyLambda = StaggeredRequestLambda(this.coordinator, allSegments)
            pipeline.start(sessionScope, strategyLambda)
            // The mixer gets the same ring buffer size that was chosen above and logged as
            // pipeline tuning.
            session.mixer.configure().setRingBufferSize(pipelineTier.ringBufferSize)
            // Plan metadata is only handed on for the LAST_USE release tier
            val releaseMetadata = if (experimentConfig2.takeRelease == ReleaseTier.LAST_USE) {
                // For any other release tier, ConfigCollector receives an empty map.
                PlanUtils.buildPlanMap(plan)
            } else emptyMap()
            // ConfigCollector runs in the caller's scope, not the pipeline's session scope.
            scope.launch(block = ConfigCollector(pipeline, releaseMetadata, this.coordinator, experimentConfig2))

            // Wait until the pipeline reports the first track as ready
            pipeline.events.take(1).collect()
            PlanAssembler.logLedgerEvent("STATE", "ready_to_play", mapOf(
                "leadCycles" to (pipelineTier.minLeadCycles),
                "timeToFirstAudioMs" to (System.currentTimeMillis() - PlanAssembler.startTimeMs),
            ))
            session.transitionTo(PlaybackState.READY)
            // If play() was called while build was in progress, start playback now
            val engine = session.engine
            // getAndSet clears the flag atomically, so a play request made during the build starts
            // playback once.
            if (engine.playRequested.getAndSet(false)) {
                engine.play2()
            }
        } catch (e: CancellationException) {
            session.engine.audioDeviceMonitor.pause()
            if (sessionScope != null) {
                session.pipeline?.stop()
                session.engine.pipeline = null
                sessionScope.cancel()
            }
            throw e
        } catch (e: Exception) {
            session.engine.audioDeviceMonitor.pause()
            // When the failure happens before any pipeline exists, this is null and stop is
            // skipped.
            val failedPipeline = session.pipeline
            failedPipeline?.stop()
            session.engine.pipeline = null
            session.release()
            Log.e("MwAssemblyCoord", "🎯 Staggered path failed: ${e.javaClass.simpleName}: ${e.message}", e)
            Log.e("MwAssemblyCoord", PlanAssembler.logLedgerEvent("STATE", "staggered_failed", mapOf(
                "error" to (e.message ?: "unknown"),
                "errorType" to (e.javaClass.simpleName),
                "elapsedMs" to (System.currentTimeMillis() - PlanAssembler.startTimeMs),
            )))
            // Fall back to all-upfront path
            try {
                session.transitionTo(PlaybackState.IDLE)
                // The session is set to IDLE and marked finished before the coordinator starts a
                // fresh all-upfront assembly with the same request and callbacks.
                session.markFinished()
                this.coordinator.startAssembly(this.request, this.callbacks)
            } catch (fallbackError: Exception) {
                Log.e("MwAssemblyCoord", "All-upfront fallback also failed", fallbackError)
                // When the fallback also throws, the message is published through errorMessage and
                // the state becomes ERROR; nothing is rethrown, so invoke returns normally.
                session.engine.errorMessage.value = "Playback failed: ${fallbackError.message}"
                session.transitionTo(PlaybackState.ERROR)
            }
        }
    }
}
