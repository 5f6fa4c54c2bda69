package affirmations

import java.io.File

/**
 * Audio source backed by an external file on disk.
 */
data class ExternalFileSource(val file: File) : AudioTrackRepository {
    /**
     * File prints its path; e.g. ExternalFile(file=/a/b.mp3).
     */
    override fun toString(): String = "ExternalFile(file=$file)"
}
