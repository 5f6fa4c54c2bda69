package app.journey4

/** The RecordingFileFilter mode that lists mixed blend files (.m4a) for the orphan sweep. */
object MixAudioExtension {
    const val M4A = 2
}
