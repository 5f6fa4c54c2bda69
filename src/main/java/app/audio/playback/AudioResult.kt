package app.audio.playback

/** Outcome of an audio engine call: Success with its value, or FailureResult with the error. */
abstract class AudioResult
