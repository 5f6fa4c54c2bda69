/*
 * Plays one affirmation's stored YOU-perspective PCM segment in the chosen reference voice and
 * exposes the playing (affirmation, voice) pair in _previewingVoice. Each call bumps
 * previewGeneration and captures it as gen. Every later state reset checks gen against the current
 * value, so a preview that has been superseded never clears state now owned by a newer call.
 */
package app.recording2

import android.util.Log
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import com.dalsatro.app.preferences.MyContentViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ISS-09: Preview a stored voice recording.
 * Only one preview plays at a time; previewing the same voice again stops it.
 */
suspend fun MyContentViewModel.previewVoice(affirmationId: String, voiceName: String) {
    // A repeat request for the pair already previewing acts as a toggle: it stops playback and
    // starts nothing.
    if (_previewingVoice.value == Pair(affirmationId, voiceName)) {
        stopVoicePreview()
        return
    }

    // The increment comes before the old playback is stopped, so the older call's cleanup sees a
    // stale generation and leaves the new state alone.
    val gen = ++previewGeneration
    stopPreviewPlayback(resetState = true)

    _previewingVoice.value = Pair(affirmationId, voiceName)

    try {
        // An unknown voiceName throws IllegalArgumentException here, which the generic handler
        // below logs before clearing the preview state.
        val voice = ReferenceVoice.valueOf(voiceName)
        val segment = withContext(Dispatchers.IO) {
            rawPcmStore.readSegment(affirmationId, Perspective.YOU, voice)
        }

        if (segment == null) {
            Log.w("MyContentVM", "ISS-09: No segment for aff=$affirmationId voice=$voiceName")
            if (gen == previewGeneration) _previewingVoice.value = null
            return
        }

        withContext(Dispatchers.IO) {
            try {
                // Subliminal mode forces the anechoic effect and turns vocal cancelling off,
                // whatever the spatial and cancel settings say.
                val isSubliminal = _trackMode.value == TrackMode.SUBLIMINAL
                val effect = if (isSubliminal) {
                    app.audio.spatial.SpatialEffect.ANECHOIC
                } else {
                    AudioInverter.spatialEffectFromIndex(_spatialPosition.value)
                }
                val shouldVocalCancel = _pollyVocalCancel.value && !isSubliminal

                audioNormalizer.setSlot(
                    segment.pcmBytes, segment.sampleRate, segment.peakAmplitude, isYouVoice = true
                )
                spatialFx.setVocalRemoverActive(shouldVocalCancel)

                val sink = ReferencePcmPlaybackSink()
                val bridge = ReferencePcmPlaybackBridge(
                    normalizer = audioNormalizer, spatialFx = spatialFx,
                    volumeEnvelope = VolumeEnvelopeController(), playbackSink = sink
                )
                previewToken = bridge.playUserAffirmationRecording(
                    targetVolume = _targetVolume.value, jitterAmount = _volumeJitter.value,
                    subliminalEnhancement = isSubliminal, spatialEffect = effect,
                    voiceGender = _voiceGender.value, speechRate = _speechRate.value,
                    isUserRecording = true
                )
                previewPlaybackSink = sink
                Log.d("MyContentVM", "ISS-09: Preview started for aff=$affirmationId voice=$voiceName")
                // This suspends until the sink finishes, so _previewingVoice stays set for the
                // whole clip.
                sink.awaitCompletion()
            } finally {
                // Runs even if playback throws, but clears the sink only when no newer preview has
                // replaced it.
                if (gen == previewGeneration) previewPlaybackSink = null
            }
            if (gen == previewGeneration) _previewingVoice.value = null
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("MyContentVM", "ISS-09: Preview failed for $affirmationId/$voiceName: ${e.message}")
        if (gen == previewGeneration) _previewingVoice.value = null
    }
}
