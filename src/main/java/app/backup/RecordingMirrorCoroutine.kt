/*
 * Mirrors one recording into its user's recordings directory and writes a sidecar metadata file,
 * returning false instead of throwing on any failure except cancellation.
 */
package app.backup

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import app.common.AppUtils
import app.journey3.UserRecording
import java.io.File

class RecordingMirrorCoroutine(private val recording: UserRecording, private val storage: RecordingStorage, private val nameOverride: String?) {
    suspend operator fun invoke(): Boolean {
        return try {
            val file = File(this.recording.filePath)
            if (!file.exists()) {
                Log.w("RecordingBackupMirror", "mirror: source file missing: " + file.absolutePath)
                return false
            }
            val dirFor = this.recording.affirmationId
            val userRecordingsDir = this.storage.userRecordingsDir(this.recording.userId)
            // If the user has no recordings directory, the method returns false.
            if (userRecordingsDir == null) {
                return false
            }
            // The copy is named by the affirmation id, or else by the source base name. For
            // example, "a.m4a.m4a" becomes "a", and the source extension is added back.
            val baseName = dirFor ?: file.nameWithoutExtension.removeSuffix(".m4a").removeSuffix(".ogg")
            val outDir = File(userRecordingsDir, baseName + "." + file.extension)
            // Copy only when the mirrored file is missing or out of date.
            if (!(outDir.exists() && outDir.length() == file.length() && outDir.lastModified() >= file.lastModified())) {
                file.inputStream().use { input ->
                    outDir.outputStream().use { output ->
                        AppUtils.copyStream(input, output, DEFAULT_BUFFER_SIZE)
                    }
                }
                // Copying the source timestamp lets the freshness check skip this file on the next
                // run.
                outDir.setLastModified(file.lastModified())
            }
            // A blank override falls back to text looked up from the affirmation id, which may be
            // null.
            val affirmationText = this.nameOverride?.takeIf { !it.isBlank() } ?: this.storage.resolveAffirmationText(dirFor)
            this.storage.writeSidecarMeta(userRecordingsDir, baseName, this.recording, affirmationText)
            true
        } catch (e: CancellationException) {
            // Rethrown so that cancellation propagates instead of being reported as false.
            throw e
        } catch (e: Exception) {
            Log.w("RecordingBackupMirror", "mirror: failed for " + this.recording.recordingId + ": " + e.message)
            false
        }
    }
}
