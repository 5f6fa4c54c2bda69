package app.recording

import kotlinx.coroutines.flow.StateFlow

/**
 * The journey player as the playback service and the journey view models observe it; the DI
 * graph's journeyPlayer binding provides it.
 */
interface JourneyPlayerController {
    val playbackState: StateFlow<PlaybackState>

    /** Current position in the journey, in ms. */
    val positionMs: StateFlow<Long>

    /** Position and length of the journey together (the playback service's notification and ledger). */
    val playbackPosition: StateFlow<PlaybackPosition>

    /** Index of the CRRF cycle the position is in (0 before the first cycle or without a plan). */
    val cycleIndex: Int

    /** Starts or resumes the journey from the current position. */
    fun play()

    /** Halts the journey's audio and rewinds it. */
    fun stopAudio()
}
