package app.affirmation.sync

/** Maps a recording's stored file path to the path it plays from (PassThroughMapper, RecordingDecryptor). */
interface RecordingPathResolver {
    fun resolve(path: String): String
}
