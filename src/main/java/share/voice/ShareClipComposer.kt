package share.voice

import affirmation.UserRepository
import android.content.Context
import app.audio.spatial.AudioFilters
import app.audio.spatial.MurmurationEngine
import app.audio.spatial.SpatialEngine
import app.audio.spatial.SubliminalEngine
import app.audio4.AudioDecoder
import app.audio4.PcmAudio
import app.journey3.DeviceTier
import app.journey3.JourneyConfig
import app.journey3.Segment
import app.pipeline.DecodedSegment
import app.pipeline.EchoDepth
import app.pipeline.JourneyAssembler
import preview.PreviewAudioConfig

/**
 * Renders the voice clip of a share export (SwitchingProvider ids 251/252): [ShareVoiceBuilder]
 * does the work and reads its engines, profile and helpers from here.
 */
class ShareClipComposer(
    val context: Context,
    val journeyAssembler: JourneyAssembler,
    val spatialEngine: SpatialEngine,
    val murmurationEngine: MurmurationEngine,
    val subliminalEngine: SubliminalEngine,
    val whisperProcessor: AudioFilters,
    val userRepository: UserRepository,
    val deviceTier: DeviceTier,
    val previewAudioConfig: PreviewAudioConfig,
) {
    /** Encodes the shaped voice into the share .m4a. */
    val voiceEncoder = AacVoiceExporter()

    suspend fun render(
        recordingAffirmationId: String,
        theme: String,
        planningTier: EchoDepth,
        onProgress: (Progress) -> Unit,
        composition: JourneyConfig?,
        previewMode: Boolean,
        voiceName: String?,
        voiceVariant: String?,
        timeoutOverride: Int?,
        gainA: Float,
        gainB: Float,
        refineEnabled: Boolean,
        normalizeEnabled: Boolean,
    ): ShareVoiceAudio = ShareVoiceBuilder(
        recordingAffirmationId, theme, this, planningTier,
        { stage -> onProgress(Progress(stage.fraction, stage.label)) },
        composition, previewMode, voiceName, voiceVariant, timeoutOverride, gainA, gainB, refineEnabled, normalizeEnabled,
    ).build()

    /** Keeps [segment] under its id, once. */
    fun collectSegment(segments: LinkedHashMap<String, Any>, segment: Segment?) {
        if (segment != null) segments.putIfAbsent(segment.id, segment)
    }

    /** Decodes the segment [keyName] names: a collected segment's file, else [valueText] as a path. */
    suspend fun loadSegment(
        context: AudioDecoder,
        keyName: String,
        valueText: String,
        params: LinkedHashMap<String, Any>,
    ): DecodedSegment {
        val pcm = context.decode((params[keyName] as? Segment)?.filePath ?: valueText)
        return DecodedSegment(keyName, pcm.samples, pcm.sampleRate, pcm.channelCount, pcm.durationMs)
    }

    /** A rendered layer file as 48 kHz stereo interleaved samples. */
    suspend fun decodeSamples(path: String): FloatArray = toStereo(AudioDecoder(context, false, false).decodeAsync(path))

    /** Fades the first [fadeMs] in and scales the peak to [level]. */
    fun mixIntro(pcm: FloatArray, decoder: AudioDecoder, fadeMs: Int, level: Float): FloatArray =
        normalize(fade(pcm, fadeMs, fromStart = true), level)

    /** Fades the last [fadeMs] out and scales the peak to [level]. */
    fun mixOutro(pcm: FloatArray, decoder: AudioDecoder, fadeMs: Int, level: Float): FloatArray =
        normalize(fade(pcm, fadeMs, fromStart = false), level)

    private fun toStereo(audio: PcmAudio): FloatArray {
        val pcm = audio.samples
        return if (audio.channelCount >= 2) FloatArray(pcm.size) { pcm[it] / 32767f }
        else FloatArray(pcm.size * 2) { pcm[it / 2] / 32767f }
    }

    private fun fade(pcm: FloatArray, fadeMs: Int, fromStart: Boolean): FloatArray {
        val out = pcm.copyOf()
        val frames = out.size / 2
        val fadeFrames = minOf(frames, fadeMs * 48)
        for (i in 0 until fadeFrames) {
            val gain = i.toFloat() / fadeFrames
            val frame = if (fromStart) i else frames - 1 - i
            out[frame * 2] *= gain
            out[frame * 2 + 1] *= gain
        }
        return out
    }

    private fun normalize(pcm: FloatArray, level: Float): FloatArray {
        var peak = 0f
        for (s in pcm) peak = maxOf(peak, kotlin.math.abs(s))
        if (peak <= 0f) return pcm
        val gain = level / peak
        return FloatArray(pcm.size) { pcm[it] * gain }
    }
}
