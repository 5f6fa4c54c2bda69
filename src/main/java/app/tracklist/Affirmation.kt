package app.tracklist

/**
 * Transcription status of a reminder row (ReminderTrack.transcriptionStatus). DEFAULT is the only
 * status the rows set: transcription is ready and its switch is shown.
 */
class Affirmation private constructor() {
    companion object {
        val DEFAULT = Affirmation()
    }
}
