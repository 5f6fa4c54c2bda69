/*
 * Produces a voice-only share clip by assembling a journey plan, running a render pool until its
 * first nugget is ready, and turning that nugget's conscious and subliminal layers into one
 * encoded file with a duration and a waveform preview. Everything runs in sequence inside the
 * suspend function build, which reports ASSEMBLING, RENDERING, MIXING and ENCODING to the optional
 * listener as it goes. The decoder, coroutine scope and render job are created partway through and
 * released in one finally block, whether the build returns or throws. Trimming, fading, duration
 * and waveform steps all treat the samples as interleaved stereo at 48 kHz.
 */
package share.voice

import app.audio4.AudioDecoder
import audio.DecoderOptions
import app.audiocache.NuggetCache
import app.journey3.JourneyConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import app.pipeline.EchoDepth
import app.pipeline.NuggetRenderer
import pipeline.RenderPool
import profile.awaitProfile
import app.share.ShareSupport
import app.audio.spatial.EchoTuning
import app.audio.spatial.VoiceLevelProfiles
import okio.Path.Companion.toOkioPath
import java.io.File
import kotlin.math.abs
import kotlin.math.sqrt
import kotlin.math.tanh

/**
 * Builds the voice-only share audio: assembles a journey plan, renders the first nugget,
 * mixes its two layers, shapes the result and encodes it to an .m4a file.
 */
class ShareVoiceBuilder(
    private val recordingAffirmationId: String,
    private val theme: String,
    private val host: ShareClipComposer,
    private val planningTier: EchoDepth,
    private val progressListener: ((ProcessingStage) -> Unit)?,
    private val composition: JourneyConfig?,
    private val previewMode: Boolean,
    private val voiceName: String?,
    private val voiceVariant: String?,
    private val timeoutOverride: Int?,
    private val gainA: Float,
    private val gainB: Float,
    private val refineEnabled: Boolean,
    private val normalizeEnabled: Boolean
) {
    /**
     * Throws IllegalStateException, through error or check, when there is no profile, when the
     * plan has no cycles, or when the pipeline yields no nugget.
     */
    suspend fun build(): ShareVoiceAudio {
        val journeyProfile = host.userRepository.awaitProfile()
            ?: error("ShareVoice: no user profile available for assembly")

        progressListener?.invoke(ProcessingStage.ASSEMBLING)
        // Use the supplied plan if there is one, otherwise build a request (a short one in preview).
        val request: JourneyConfig = composition
            ?: if (previewMode) {
                // The preview path plans with SharePreviewDefaults.planningTier and ignores the
                // planningTier passed to the constructor.
                val baseRequest = ShareSupport.buildRequest(
                    recordingAffirmationId = recordingAffirmationId,
                    theme = theme,
                    deviceTier = host.deviceTier,
                    gender = voiceName ?: journeyProfile.gender,
                    tier = SharePreviewDefaults.planningTier,
                    voiceVariant = voiceVariant
                )
                // Preview overrides give a duration of 3 * 27000 = 81000 ms and turn gap filling
                // off. The subliminal intensity of 0.6 is set both on the request and on its
                // flowConfig.
                baseRequest.copy(
                    theme = "preview_share_$theme",
                    subliminalIntensity = 0.6f,
                    durationMs = 3 * 27000,
                    gapFillingEnabled = false,
                    flowConfig = baseRequest.flowConfig.copy(
                        subliminalIntensity = 0.6f
                    )
                )
            } else {
                ShareSupport.buildRequest(
                    recordingAffirmationId = recordingAffirmationId,
                    theme = theme,
                    deviceTier = host.deviceTier,
                    gender = voiceName ?: journeyProfile.gender,
                    tier = planningTier,
                    voiceVariant = voiceVariant
                )
            }

        // Maximum length of the delivered voice, in milliseconds.
        val durationMs = timeoutOverride ?: 15000
        val plan = host.journeyAssembler.assemble(request, journeyProfile)

        // The pool below is sized from the cycle count, so an empty plan fails here rather than
        // later with a pool that has zero nuggets.
        check(plan.crrfCycles.isNotEmpty()) { "ShareVoice: assembled plan has no cycles" }

        // Start from an empty nugget cache.
        val cacheDir = File(host.context.cacheDir, "share_voice_cache").apply {
            // Files left by an earlier build are deleted before mkdirs recreates the folder.
            deleteRecursively()
            mkdirs()
        }
        val cacheStore = cacheDir.toOkioPath()
        val cache = NuggetCache(cacheStore).also { it.prune() }

        // The long-echo flag is set before EchoTuning.createSettings is called for the renderer.
        EchoTuning.setLongEchoEnabled(host.deviceTier, plan.config.carryingWaveEnabled)
        val renderer = NuggetRenderer(
            spatialEngine = host.spatialEngine,
            murmurationEngine = host.murmurationEngine,
            subliminalEngine = host.subliminalEngine,
            voiceGainCalibration = VoiceLevelProfiles(),
            toneEngine = host.whisperProcessor,
            binauralConfig = EchoTuning.createSettings()
        ).apply {
            entrainmentEnabled = plan.config.whisperProcessing
            mirrorFlag = host.subliminalEngine.config.harmonicGhostingEnabled
            subliminalActive = true
            _warmUp = false
        }
        // Reusable codec sessions stay on (closed in finally by closeTrackedSessions).
        val decoder = AudioDecoder(host.context)

        progressListener?.invoke(ProcessingStage.RENDERING)
        // Rendering starts at index 0 across all cycles, yet only the first nugget consumed below
        // is used.
        val pipeline = RenderPool(
            plan = plan,
            cache = cache,
            renderer = renderer,
            composerSessionId = "dev",
            nuggetCount = plan.crrfCycles.size,
            decoderOptions = DecoderOptions(0),
            startIndex = 0
        )

        // Collect every segment the plan refers to.
        val segments = LinkedHashMap<String, Any>()
        // Gathers the segments of all four roles in every cycle into one map keyed by string, kept
        // in insertion order, which the loader below draws on.
        for (cycle in plan.crrfCycles) {
            host.collectSegment(segments, cycle.callSegment?.segment)
            host.collectSegment(segments, cycle.responseSegment?.segment)
            host.collectSegment(segments, cycle.reflectionSegment?.segment)
            host.collectSegment(segments, cycle.flowSegment?.segment)
        }
        for (placement in plan.subliminalPlacements) {
            host.collectSegment(segments, placement.segment)
        }
        // Echo placements replay a collected segment by its id.
        for (placement in plan.gapFillPlacements) {
            host.collectSegment(segments, placement.segment)
        }

        // SupervisorJob keeps one failing child from cancelling its siblings. The finally block
        // cancels the whole scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        try {
            // Each segment request is passed to host.loadSegment with the shared decoder and the
            // collected map.
            pipeline.start(scope) { id, path -> host.loadSegment(decoder, id, path, segments) }

            // Wait until at least one nugget is ready, or the pipeline ended without one.
            pipeline.progressFlow
                .filter { it.nuggetsReady >= 1 || it.isComplete }
                .first()

            // first() resumes once one nugget is ready or the pipeline is complete. If it
            // completed with none, this check turns that case into an error.
            val readyProgress = pipeline.progressFlow.value
            check(readyProgress.nuggetsReady >= 1) {
                "ShareVoice: pipeline produced no nuggets (${readyProgress.nuggetsReady}/${readyProgress.nuggetsTotal})"
            }

            val nugget = pipeline.consume()
                ?: error("ShareVoice: no nugget entry to consume")

            progressListener?.invoke(ProcessingStage.MIXING)
            val consciousness = host.decodeSamples(nugget.consciousPath)
            val subliminal = host.decodeSamples(nugget.subliminalPath)

            // Gain-weighted sum of both layers, soft-clipped with tanh.
            val pcm = FloatArray(consciousness.size)
            // Output length follows the conscious layer. A shorter subliminal layer contributes 0
            // past its end, and a longer one is cut off. Example: 0.8 * gainA 1 + 0.5 * gainB 1 =
            // 1.3, and tanh gives about 0.862.
            for (i in consciousness.indices) {
                val sample = consciousness[i]
                pcm[i] = tanh((if (i < subliminal.size) subliminal[i] else 0.0f) * gainB + sample * gainA)
            }

            var voice = if (refineEnabled) {
                host.mixIntro(pcm, decoder, 300, 0.9f)
            } else {
                pcm
            }

            // Cut to the maximum duration (48 kHz stereo) and fade out the last 400 ms.
            val maxSamples = (durationMs * 48000L / 1000L).toInt() * 2
            if (voice.size > maxSamples) {
                voice = voice.copyOfRange(0, maxSamples)
                if (voice.isNotEmpty()) {
                    val frames = voice.size / 2
                    if (frames != 0) {
                        // 400 ms is 19200 frames. The gain runs from 1 on the first fade frame to
                        // 0 on the last. The guard requiring more than one frame prevents division
                        // by zero. The fade is applied only when the voice was truncated.
                        var fadeFrames = (400 * 48000L / 1000L).toInt()
                        if (fadeFrames > frames) {
                            fadeFrames = frames
                        }
                        if (fadeFrames > 1) {
                            for (frame in frames - fadeFrames until frames) {
                                val gain = (frames - 1 - frame).toFloat() / (fadeFrames - 1)
                                val base = frame * 2
                                for (channel in 0 until 2) {
                                    voice[base + channel] *= gain
                                }
                            }
                        }
                    }
                }
            }

            if (normalizeEnabled) {
                // Runs after the cut and fade, so it works on the shortened voice.
                voice = host.mixOutro(voice, decoder, 300, 0.9f)
            }

            // Drop trailing silence, keeping at least 384000 samples and 38400 samples after the last audible one.
            if (voice.isNotEmpty()) {
                // Scans the whole buffer and keeps the highest index whose magnitude exceeds 0.01.
                // If no sample does, nothing is trimmed.
                var lastAudible = -1
                for (i in voice.indices) {
                    if (abs(voice[i]) > 0.01f) {
                        lastAudible = i
                    }
                }
                if (lastAudible >= 0) {
                    // 384000 samples is 4 s and 38400 samples is 0.4 s. Example with 1,000,000
                    // samples: if lastAudible is 100000, tailEnd is 138401, so end stays 384000.
                    // If lastAudible is 500000, end becomes 538401 and then 538400.
                    var end = minOf(voice.size, 384000)
                    val tailEnd = minOf(lastAudible + 38401, voice.size)
                    if (tailEnd >= end) {
                        end = tailEnd
                    }
                    // Rounding down to an even count keeps only whole stereo frames.
                    end -= end % 2
                    if (end < voice.size) {
                        voice = voice.copyOfRange(0, end)
                    }
                }
            }

            progressListener?.invoke(ProcessingStage.ENCODING)
            val exportDir = File(host.context.cacheDir, "share_exports")
            exportDir.mkdirs()
            // nanoTime in the name keeps separate exports from overwriting each other.
            val outFile = File(exportDir, "voice_cycle_${System.nanoTime()}.m4a")
            host.voiceEncoder.encodeAac(voice, outFile)
            // Integer division truncates. Example: 1,440,000 samples is 720000 frames, which gives
            // 15000 ms.
            val voiceDurationMs = voice.size.toLong() / 2 * 1000L / 48000

            // 64-bucket RMS waveform, normalized to the loudest bucket.
            val waveform = FloatArray(64)
            if (voice.isNotEmpty()) {
                // bucketSize is at least 1. With fewer than 64 samples, the later buckets hold
                // nothing and stay 0. Samples past 64 * bucketSize fall outside every bucket: for
                // 130 samples, only the first 128 are measured.
                val bucketSize = maxOf(voice.size / 64, 1)
                var peak = 0.0f
                for (bucket in 0 until 64) {
                    var index = bucket * bucketSize
                    val end = minOf(index + bucketSize, voice.size)
                    var sumSquares = 0.0
                    var count = 0
                    while (index < end) {
                        val sample = voice[index].toDouble()
                        sumSquares = sample * sample + sumSquares
                        count++
                        index++
                    }
                    val rms = if (count > 0) sqrt(sumSquares / count).toFloat() else 0.0f
                    waveform[bucket] = rms
                    if (rms > peak) {
                        peak = rms
                    }
                }
                // A silent clip keeps all zeros, and this check avoids dividing by zero.
                if (peak > 0.0f) {
                    for (bucket in 0 until 64) {
                        waveform[bucket] /= peak
                    }
                }
            }
            return ShareVoiceAudio(outFile, voiceDurationMs, waveform)
        } finally {
            // The render job is cancelled and cleared first, then the scope is cancelled, then the
            // decoder's tracked codec sessions are closed.
            pipeline.renderJob?.cancel()
            pipeline.renderJob = null
            scope.cancel()
            decoder.closeTrackedSessions()
        }
    }
}
