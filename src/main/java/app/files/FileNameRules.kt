package app.files

import app.flow.isAudioFile
import app.flow.isTempFile

/** Names of the recording files the app keeps: audio files, leaving out the temporary ones of recording and trimming. */
object FileNameRules {
    fun matches(name: String): Boolean = isAudioFile(name) && !isTempFile(name)
}
