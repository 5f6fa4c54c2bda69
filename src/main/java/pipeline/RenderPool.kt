package pipeline

import android.util.Log
import app.audio4.AudioAnalysis
import app.audiocache.NuggetCache
import app.journey3.JourneyPlan
import app.pipeline.DecodedSegment
import app.pipeline.NuggetPipelineProgress
import app.pipeline.NuggetRenderer
import app.pipeline.NuggetStreamEntry
import audio.DecoderOptions
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Renders the nuggets of [plan] from cycle [startIndex] on, one after another, with [renderer], stores each in [cache]
 * and queues it for [consume]. [progressFlow] counts the ready nuggets; it completes (isComplete) when the last one is
 * queued or a render fails.
 */
class RenderPool(
    private val plan: JourneyPlan,
    private val cache: NuggetCache,
    private val renderer: NuggetRenderer,
    private val composerSessionId: String,
    private val nuggetCount: Int,
    private val decoderOptions: DecoderOptions,
    private val startIndex: Int,
) {
    private val lock = Any()
    private val readyQueue = ArrayDeque<NuggetStreamEntry>()
    private val progress = MutableStateFlow(NuggetPipelineProgress(0, nuggetCount, 0, 0, 0L, false, false))
    val progressFlow: StateFlow<NuggetPipelineProgress> = progress

    /** The render loop; cancelling it stops the rendering after the current nugget. */
    var renderJob: Job? = null

    /** Starts rendering in [scope]; [loadSegment] decodes a segment from its id and file path. */
    fun start(scope: CoroutineScope, loadSegment: suspend (String, String) -> DecodedSegment) {
        renderJob = scope.launch {
            var ready = 0
            var renderMs = 0L
            try {
                for (index in startIndex until minOf(nuggetCount, plan.crrfCycles.size)) {
                    val startedAt = System.currentTimeMillis()
                    val entry = renderNugget(index, loadSegment, startedAt)
                    renderMs += entry.renderTimeMs
                    synchronized(lock) { readyQueue.addLast(entry) }
                    ready++
                    progress.value = NuggetPipelineProgress(ready, nuggetCount, 0, ready, renderMs, false, false)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("RenderPool", "nugget render failed after $ready nuggets", e)
            }
            progress.value = NuggetPipelineProgress(ready, nuggetCount, 0, ready, renderMs, true, false)
        }
    }

    /** The oldest ready nugget, or null when none is queued. */
    fun consume(): NuggetStreamEntry? = synchronized(lock) { readyQueue.removeFirstOrNull() }

    private suspend fun renderNugget(
        index: Int,
        loadSegment: suspend (String, String) -> DecodedSegment,
        startedAt: Long,
    ): NuggetStreamEntry {
        val cycle = plan.crrfCycles[index]
        val cycleStart = cycle.startMs
        val cycleEnd = cycleStart + CYCLE_MS
        val subliminal = plan.subliminalPlacements.filter { it.startMs < cycleEnd && it.endMs > cycleStart }
        val gapFill = plan.gapFillPlacements.filter { it.startMs < cycleEnd && it.endMs > cycleStart }
        val echoes = plan.echoPlacements.filter { it.startMs < cycleEnd && it.endMs > cycleStart }
        // Every segment the cycle plays, once; an echo replays one of them by id.
        val paths = LinkedHashMap<String, String>()
        for (placement in listOfNotNull(cycle.callSegment, cycle.responseSegment, cycle.reflectionSegment, cycle.flowSegment) + subliminal + gapFill) {
            val segment = placement.segment ?: continue
            paths.putIfAbsent(segment.id, segment.filePath)
        }
        val decoded = LinkedHashMap<String, DecodedSegment>()
        for ((id, path) in paths) decoded[id] = loadSegment(id, path)

        val rendered = renderer.renderCycle(cycle, decoded, subliminal, echoes, gapFill, plan.config, composerSessionId, cycleStart.toLong())
        val conscious = wavBytes(rendered.consciousPcm)
        val subliminalBytes = wavBytes(rendered.subliminalPcm)
        val manifest = rendered.manifest.copy(
            consciousFileSizeBytes = conscious.size.toLong(),
            subliminalFileSizeBytes = subliminalBytes.size.toLong(),
        )
        cache.store(manifest.nuggetHash, conscious, subliminalBytes, manifest)
        val dir = cache.root / manifest.nuggetHash
        return NuggetStreamEntry(
            manifest.nuggetHash, (dir / "conscious.ogg").toString(), (dir / "subliminal.ogg").toString(),
            manifest, false, System.currentTimeMillis() - startedAt,
        )
    }

    /** 48 kHz stereo float samples as a 16-bit PCM WAV file's bytes, which the decoder reads back. */
    private fun wavBytes(samples: FloatArray): ByteArray =
        AudioAnalysis.wavBytes(ShortArray(samples.size) { (samples[it].coerceIn(-1f, 1f) * 32767f).toInt().toShort() }, SAMPLE_RATE, 2)

    private companion object {
        const val CYCLE_MS = 27000
        const val SAMPLE_RATE = 48000
    }
}
