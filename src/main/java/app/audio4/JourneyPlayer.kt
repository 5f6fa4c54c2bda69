package app.audio4

import affirmation.ContentRepository
import affirmation.UserRepository
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.util.Log
import app.journey3.DeviceTier
import app.journey3.JourneyConfig
import app.journey3.JourneyPlan
import app.journey3.SegmentPlacement
import app.journey3.UserProfile
import app.audio.spatial.AudioFilters
import app.audio.spatial.MurmurationEngine
import app.audiocache.NuggetCache
import app.journey3.JourneyStatus
import app.motion.OscillationPath
import app.pipeline.CycleVisualizationData
import app.pipeline.JourneyAssembler
import app.pipeline.LayerMixerStub
import app.pipeline.MediaTrack
import app.pipeline.SessionSettings
import coherence.ContentGraph
import bundle.AudioPaths
import exposure.SegmentUriResolver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Plays an assembled journey: [prepare] decodes every placed segment of the plan with the
 * [AudioDecoder] and mixes it into one stereo 48 kHz timeline (gain, crossfades), [play] streams
 * that timeline through an [AudioTrack] from its own audio thread in chunks of [chunkFrames]
 * frames, [pause] and [stop] halt it. State, position and assembly progress are flows the view
 * models collect.
 */
class JourneyPlayer(
    @JvmField val context: Context,
    val contentRepository: ContentRepository,
    val userRepository: UserRepository,
    @JvmField val scope: CoroutineScope,
    val contentGraph: ContentGraph,
    val deviceTier: DeviceTier,
    val journeyAssembler: JourneyAssembler,
    /** Raw resource played before the journey when [playIntro] is on; null for none. */
    @JvmField var introResId: Int?,
    val playIntro: Boolean,
    /** Raises the mix so its loudest sample sits at [BOOST_PEAK] of full scale. */
    @JvmField var autoBoostActive: Boolean,
    val segmentUriResolver: SegmentUriResolver,
    val chunkFrames: Int,
) {
    @JvmField val decoder = AudioDecoder(context)
    @JvmField val playerState = MutableStateFlow(PlaybackState.IDLE)
    val playbackState: StateFlow<PlaybackState> get() = playerState
    @JvmField val positionState = MutableStateFlow(PlaybackPosition(0L, 0L, 0f))
    /** The message a failed or stalled playback leaves for the player screen; null while none. */
    @JvmField val errorMessage = MutableStateFlow<String?>(null)
    private val _position = MutableStateFlow(0L)
    val position: StateFlow<Long> get() = _position
    private val _assemblyProgress = MutableStateFlow(0f)
    val assemblyProgress: StateFlow<Float> get() = _assemblyProgress
    @Volatile var currentPlan: JourneyPlan? = null
    /** The bed that plays while a journey assembles (DynamicPlayerViewModel, AssemblyAmbientJob). */
    @JvmField internal var ambientPlayer: AmbientPlayer? = null
    /** Held by a stop so that it does not interleave with another holder. */
    @JvmField val flushMutex = Mutex()
    /** True while the audio thread writes the timeline. */
    @JvmField @Volatile var audioLoopActive = false
    /** True once the whole timeline was written (the journey ended on its own); a new [play] clears it (endSession reads it). */
    @Volatile var completedNaturally = false

    /** The mixed timeline, interleaved stereo at [SAMPLE_RATE]. */
    private var mix = ShortArray(0)
    /** The subliminal placements, mixed apart so that [setSubliminalVolume] can change them while playing; empty for none. */
    private var subliminalMix = ShortArray(0)
    @Volatile private var subliminalVolume = 1f
    /** The config's background music, decoded; it loops under the timeline. Null when off or missing. */
    private var backgroundMusic: PcmAudio? = null
    /** Next frame of [backgroundMusic] that [mixBackgroundMusic2] adds. */
    private var musicFrame = 0
    private var musicBlockBuffer = ShortArray(0)
    /** Next frame of [mix] that the audio thread writes. */
    @Volatile private var cursorFrame = 0
    private var track: AudioTrack? = null
    private var audioThread: Thread? = null
    private var fadeJob: Job? = null
    @Volatile private var volume = 1f
    private var targetVolume = 1f

    // The streaming session's parts (AssemblyCoordinator, CaptureSession, SessionAccessor, JourneyScreenSupplier);
    // outputRouter and bgMusicRing, whose classes join with the DI root, are in JourneyPlayerStreaming.kt.
    /** The staggered assembly pipeline of a streaming session; null while none runs. */
    @JvmField var pipeline: MediaTrack? = null
    @JvmField val clockSource = MurmurationEngine()
    @JvmField val clockAnchor = AudioFilters()
    @JvmField val volumeController = LayerMixerStub()
    @JvmField val mixCounters = SessionSettings()
    @JvmField val renderDispatcher: CoroutineDispatcher = Dispatchers.Default
    /** Renderers and other parts that follow the session. */
    @JvmField val listeners = CopyOnWriteArrayList<Any>()
    @JvmField var nuggetCache: NuggetCache? = null
    /** The scope a streaming session's render work runs in. */
    @JvmField var errorHandler: CoroutineScope? = null
    @JvmField @Volatile var degradedFlag = false
    @JvmField @Volatile var finished = false
    @JvmField @Volatile var finishedFlag = false
    @JvmField var playbackJob: Job? = null
    @JvmField var userProfile: UserProfile? = null
    /** Trigger times (ms) of the plan's harmony-convergence events. */
    @JvmField var playedHashes: Set<Long> = emptySet()
    /** The latest playback snapshot and CRRF visualisation ([CaptureSession.publishSnapshot]). */
    @JvmField val progressState = MutableStateFlow<JourneyStatus?>(null)
    @JvmField val statusState = MutableStateFlow(CycleVisualizationData.EMPTY)
    /** The path the 3D view's position oscillates along. */
    @JvmField val mixTargets = OscillationPath()
    @JvmField val audioDeviceMonitor = AudioDeviceMonitor(context) { pause() }
    private var capturedFrame = 0

    /** A session runs from assembly until it stops, ends or fails. */
    val isRunning: Boolean
        get() = when (playerState.value) {
            PlaybackState.ASSEMBLING, PlaybackState.READY, PlaybackState.PLAYING, PlaybackState.PAUSED -> true
            else -> false
        }

    /** Frames the audio thread wrote since the previous call (the capture watchdog's sign of life). */
    fun capturedSamplesSize(): Int {
        val now = cursorFrame
        val written = if (now >= capturedFrame) now - capturedFrame else now
        capturedFrame = now
        return written
    }

    /**
     * Mixes the plan's placements into the timeline; the state goes ASSEMBLING, then READY (or
     * ERROR when no segment could be decoded). [customization] is the session's stored
     * customisation; the flag [backgroundMusicEnabled] is what the player reads of it.
     */
    suspend fun prepare(plan: JourneyPlan, config: JourneyConfig, backgroundMusicEnabled: Boolean, customization: Any? = null) {
        stop()
        currentPlan = plan
        playerState.value = PlaybackState.ASSEMBLING
        _assemblyProgress.value = 0f
        val placements = placementsOf(plan)
        val intro = if (playIntro) introResId?.let { id ->
            try { decoder.decodeAsyncByIndex(id) } catch (e: Exception) { Log.w(TAG, "Intro decode failed: ${e.message}"); null }
        } else null
        backgroundMusic = config.backgroundMusicFilePath?.takeIf { backgroundMusicEnabled && File(it).exists() }?.let { path ->
            try { decoder.decode(path) } catch (e: Exception) { Log.w(TAG, "Background music decode failed for $path: ${e.message}"); null }
        }
        musicFrame = 0
        val introFrames = intro?.let { it.samples.size / it.channelCount } ?: 0
        val totalFrames = introFrames + msToFrames(max(plan.totalDurationMs, placements.maxOfOrNull { it.endMs } ?: 0))
        val out = FloatArray(totalFrames * CHANNELS)
        intro?.let { mixInto(out, it, 0, introFrames, 1f, 0, 0) }
        val subliminals = plan.subliminalPlacements.toHashSet()
        val subOut = if (placements.any { it in subliminals }) FloatArray(out.size) else null
        subliminalVolume = config.subliminalIntensity.coerceIn(0f, 1f)
        val decoded = HashMap<String, PcmAudio?>()
        var mixed = 0
        placements.forEachIndexed { index, placement ->
            // An installed segment's path is resolved as the first commit's assembly resolves it (AudioPaths).
            val path = placement.segment?.let { AudioPaths.resolveAudioPath(context, it) }
            if (!path.isNullOrBlank()) {
                val pcm = decoded.getOrPut(path) {
                    try { decoder.decode(path) } catch (e: Exception) { Log.w(TAG, "Segment decode failed for $path: ${e.message}"); null }
                }
                if (pcm != null) {
                    val startFrame = introFrames + msToFrames(placement.startMs)
                    val lengthFrames = msToFrames(placement.endMs - placement.startMs)
                    mixInto(if (subOut != null && placement in subliminals) subOut else out, pcm, startFrame, lengthFrames, placement.volume, msToFrames(placement.crossfadeInMs), msToFrames(placement.crossfadeOutMs))
                    mixed++
                }
            }
            _assemblyProgress.value = (index + 1).toFloat() / placements.size
        }
        _assemblyProgress.value = 1f
        if (placements.isNotEmpty() && mixed == 0) {
            playerState.value = PlaybackState.ERROR
            throw IllegalStateException("No segment of the plan could be decoded")
        }
        var peak = 0f
        for (i in out.indices) peak = max(peak, abs(out[i] + (subOut?.get(i) ?: 0f) * subliminalVolume))
        // Above full scale the mix is always brought down; below it only auto boost raises it.
        val gain = if (peak > 1f || (autoBoostActive && peak > 0f)) BOOST_PEAK / peak else 1f
        mix = ShortArray(out.size) { i -> (out[i] * gain * Short.MAX_VALUE).toInt().coerceIn(-32768, 32767).toShort() }
        subliminalMix = if (subOut == null) ShortArray(0) else ShortArray(out.size) { i -> (subOut[i] * gain * Short.MAX_VALUE).toInt().coerceIn(-32768, 32767).toShort() }
        cursorFrame = 0
        publishPosition()
        playerState.value = PlaybackState.READY
    }

    /** Assembles the journey of [config] for [profile] with the [journeyAssembler], then prepares it ([prepare]). */
    suspend fun assembleJourney2(config: JourneyConfig, profile: UserProfile) {
        val plan = try {
            journeyAssembler.assemble(config, profile)
        } catch (e: Exception) {
            Log.e(TAG, "Journey assembly failed: ${e.message}")
            playerState.value = PlaybackState.ERROR
            throw e
        }
        prepare(plan, config, config.backgroundMusicEnabled)
    }

    /** Starts or resumes the timeline from the current position. */
    fun play() {
        val state = playerState.value
        if (state != PlaybackState.READY && state != PlaybackState.PAUSED && state != PlaybackState.STOPPED) return
        if (mix.isEmpty()) return
        if (cursorFrame >= mix.size / CHANNELS) cursorFrame = 0
        val audioTrack = track ?: AudioTrack.Builder()
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
            .setAudioFormat(AudioFormat.Builder().setSampleRate(SAMPLE_RATE).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
            .setBufferSizeInBytes(max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT), chunkFrames * CHANNELS * 2))
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
            .also { track = it }
        audioTrack.setVolume(volume)
        audioTrack.play()
        audioLoopActive = true
        completedNaturally = false
        playerState.value = PlaybackState.PLAYING
        audioThread = Thread({ writeLoop(audioTrack) }, "MwJourneyPlayer-audio").also { it.start() }
    }

    private fun writeLoop(audioTrack: AudioTrack) {
        val totalFrames = mix.size / CHANNELS
        while (audioLoopActive && cursorFrame < totalFrames) {
            val frames = min(chunkFrames, totalFrames - cursorFrame)
            val written = if (subliminalMix.isEmpty() && backgroundMusic == null) audioTrack.write(mix, cursorFrame * CHANNELS, frames * CHANNELS)
            else audioTrack.write(mixedChunk(cursorFrame, frames), 0, frames * CHANNELS)
            if (written < 0) {
                Log.e(TAG, "AudioTrack write failed: $written")
                playerState.value = PlaybackState.ERROR
                audioLoopActive = false
                return
            }
            cursorFrame += written / CHANNELS
            publishPosition()
        }
        if (audioLoopActive) {
            // The whole timeline was written: the journey ended on its own.
            audioLoopActive = false
            completedNaturally = true
            audioTrack.stop()
            playerState.value = PlaybackState.STOPPED
        }
    }

    /** The main timeline's frames from [startFrame] with the subliminal layer at [subliminalVolume] and the background music added. */
    private fun mixedChunk(startFrame: Int, frames: Int): ShortArray {
        val sub = subliminalMix
        val gain = subliminalVolume
        val acc = IntArray(frames * CHANNELS) { i ->
            val at = startFrame * CHANNELS + i
            mix[at] + if (sub.isEmpty()) 0 else (sub[at] * gain).toInt()
        }
        if (backgroundMusic != null) {
            if (musicBlockBuffer.size < acc.size) musicBlockBuffer = ShortArray(acc.size)
            mixBackgroundMusic2(((frames * 1000L + SAMPLE_RATE - 1) / SAMPLE_RATE).toInt(), acc, musicBlockBuffer)
        }
        return ShortArray(acc.size) { i -> acc[i].coerceIn(-32768, 32767).toShort() }
    }

    /**
     * Adds [blockMs] of the background music (at most as much as [mixBuffer], interleaved stereo,
     * holds) to [mixBuffer], copying it into [musicBlockBuffer] on the way; the music loops.
     */
    fun mixBackgroundMusic2(blockMs: Int, mixBuffer: IntArray, musicBlockBuffer: ShortArray) {
        val music = backgroundMusic ?: return
        val musicFrames = music.samples.size / music.channelCount
        if (musicFrames == 0) return
        val frames = minOf(msToFrames(blockMs), mixBuffer.size / CHANNELS, musicBlockBuffer.size / CHANNELS)
        for (f in 0 until frames) {
            val src = (musicFrame + f) % musicFrames * music.channelCount
            val left = music.samples[src]
            val right = if (music.channelCount > 1) music.samples[src + 1] else left
            musicBlockBuffer[f * CHANNELS] = left
            musicBlockBuffer[f * CHANNELS + 1] = right
            mixBuffer[f * CHANNELS] += left
            mixBuffer[f * CHANNELS + 1] += right
        }
        musicFrame = (musicFrame + frames) % musicFrames
    }

    /** Sets the level of the subliminal layer (0..1) for what is written next. */
    fun setSubliminalVolume(volume: Float) {
        subliminalVolume = volume.coerceIn(0f, 1f)
    }

    /** Halts the audio thread and keeps the position. */
    fun pause() {
        if (playerState.value != PlaybackState.PLAYING) return
        haltThread()
        track?.pause()
        playerState.value = PlaybackState.PAUSED
    }

    /** Halts playback, releases the track and rewinds to the start. */
    fun stop() {
        stopInternal()
        if (playerState.value != PlaybackState.IDLE) playerState.value = PlaybackState.STOPPED
    }

    /** Halts the audio thread, releases the track and rewinds, leaving the state as it is (the watchdog has set ERROR). */
    fun stopInternal() {
        haltThread()
        fadeJob?.cancel()
        fadeJob = null
        track?.let { it.stop(); it.release() }
        track = null
        cursorFrame = 0
        publishPosition()
    }

    /** Drops the prepared journey and goes back to IDLE with the position at [positionMs]. */
    fun resetSessionInternal(positionMs: Long) {
        stopInternal()
        mix = ShortArray(0)
        subliminalMix = ShortArray(0)
        backgroundMusic = null
        currentPlan = null
        _assemblyProgress.value = 0f
        cursorFrame = msToFrames(positionMs.toInt())
        publishPosition()
        playerState.value = PlaybackState.IDLE
    }

    private fun haltThread() {
        audioLoopActive = false
        val thread = audioThread ?: return
        audioThread = null
        if (thread !== Thread.currentThread()) thread.join(1000)
    }

    /** Ramps the playback volume to [level] over [FADE_MS]. */
    fun setMusicVolume(level: Float) {
        targetVolume = level.coerceIn(0f, 1f)
        fadeJob?.cancel()
        fadeJob = scope.launch {
            val start = volume
            val steps = FADE_MS / FADE_STEP_MS
            for (step in 1..steps) {
                volume = start + (targetVolume - start) * step / steps
                track?.setVolume(volume)
                delay(FADE_STEP_MS.toLong())
            }
        }
    }

    /** Ends a running volume ramp at once, at its target. */
    fun cancelFade() {
        fadeJob?.cancel()
        fadeJob = null
        volume = targetVolume
        track?.setVolume(volume)
    }

    /**
     * Measures the part of the timeline played up to [totalMs] in 100 ms windows: audibility is the
     * share of windows above [AUDIBLE_DBFS], the signal-to-noise score compares the RMS of those
     * windows with that of the quiet ones (dB).
     */
    fun getEndOfSessionMetrics(totalMs: Long): EndOfSessionMetrics {
        val frames = min(mix.size / CHANNELS, msToFrames(totalMs.toInt().coerceAtLeast(0)))
        val window = SAMPLE_RATE / 10
        var loud = 0
        var windows = 0
        var loudPower = 0.0
        var quietPower = 0.0
        var start = 0
        while (start < frames) {
            val end = min(frames, start + window)
            var sum = 0.0
            for (i in start * CHANNELS until end * CHANNELS) { val s = mix[i] / 32768.0; sum += s * s }
            val power = sum / ((end - start) * CHANNELS)
            val db = if (power > 0) 10 * log10(power) else -120.0
            if (db > AUDIBLE_DBFS) { loud++; loudPower += power } else quietPower += power
            windows++
            start = end
        }
        if (windows == 0) return EndOfSessionMetrics(null, null, null, null, null)
        val audibility = loud.toFloat() / windows
        val quiet = windows - loud
        val snr = if (loud == 0) null else {
            val noise = if (quiet == 0) 1e-12 else max(quietPower / quiet, 1e-12)
            (10 * log10((loudPower / loud) / noise)).toFloat()
        }
        val params = "{\"windowMs\":100,\"audibleDbfs\":$AUDIBLE_DBFS,\"windows\":$windows}"
        return EndOfSessionMetrics(snr, audibility, null, null, params)
    }

    private fun publishPosition() {
        val totalFrames = mix.size / CHANNELS
        val currentMs = cursorFrame * 1000L / SAMPLE_RATE
        val totalMs = totalFrames * 1000L / SAMPLE_RATE
        _position.value = currentMs
        positionState.value = PlaybackPosition(currentMs, totalMs, if (totalFrames == 0) 0f else cursorFrame.toFloat() / totalFrames)
    }

    companion object {
        const val TAG = "MwJourneyPlayer"
        const val SAMPLE_RATE = 48_000
        const val CHANNELS = 2
        const val BOOST_PEAK = 0.89f
        const val FADE_MS = 300
        const val FADE_STEP_MS = 20
        const val AUDIBLE_DBFS = -50.0

        fun msToFrames(ms: Int): Int = (ms.toLong() * SAMPLE_RATE / 1000).toInt()

        /** Every placement of the plan that carries a segment, in timeline order. */
        fun placementsOf(plan: JourneyPlan): List<SegmentPlacement> {
            val all = ArrayList<SegmentPlacement>()
            for (cycle in plan.crrfCycles) {
                listOfNotNull(cycle.callSegment, cycle.responseSegment, cycle.reflectionSegment, cycle.flowSegment).forEach { all.add(it) }
            }
            all.addAll(plan.subliminalPlacements)
            all.addAll(plan.dancingNinePlacements)
            all.addAll(plan.gapFillPlacements)
            return all.filter { it.segment != null }.sortedBy { it.startMs }
        }

        /**
         * Adds [pcm] (mono or stereo, resampled to [SAMPLE_RATE] by the decoder) to [out] from
         * [startFrame] for at most [lengthFrames] frames, at [gain], with linear fades in and out.
         */
        fun mixInto(out: FloatArray, pcm: PcmAudio, startFrame: Int, lengthFrames: Int, gain: Float, fadeInFrames: Int, fadeOutFrames: Int) {
            val srcFrames = pcm.samples.size / pcm.channelCount
            val frames = minOf(srcFrames, lengthFrames, out.size / CHANNELS - startFrame)
            for (f in 0 until frames) {
                var g = gain
                if (fadeInFrames > 0 && f < fadeInFrames) g *= f.toFloat() / fadeInFrames
                if (fadeOutFrames > 0 && f >= frames - fadeOutFrames) g *= (frames - f).toFloat() / fadeOutFrames
                val left = pcm.samples[f * pcm.channelCount] / 32768f
                val right = if (pcm.channelCount > 1) pcm.samples[f * pcm.channelCount + 1] / 32768f else left
                val o = (startFrame + f) * CHANNELS
                out[o] += left * g
                out[o + 1] += right * g
            }
        }
    }
}

/** Listening-quality scores of a finished session ([JourneyPlayer.getEndOfSessionMetrics]); null where not measured. */
data class EndOfSessionMetrics(
    val snrScore: Float?,
    val audibilityScore: Float?,
    val speechLikelihoodScore: Float?,
    val transientLeakageScore: Float?,
    val audibilityParamsJson: String?,
)
