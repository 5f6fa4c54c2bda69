/*
 * After a download, encrypts the file into filesDir/journeys/encrypted and then deletes the plain
 * file. Failures are logged, not thrown.
 */
package affirmations

import android.util.Log
import java.io.File

class JourneyPostDownloadTask(
    private val sourcePath: String,
    private val manager: PackComponents,
    private val journeyId: String
) {
    companion object {
        private const val TAG = "JourneyDownloadManager"
    }

    suspend fun run() {
        try {
            val file = File(sourcePath)
            // A missing source is logged and nothing is encrypted.
            if (!file.exists()) {
                Log.e(TAG, "Downloaded file missing: $sourcePath")
                return
            }

            val encDir = File(manager.context.filesDir, "journeys/encrypted")
            if (!encDir.exists()) {
                encDir.mkdirs()
            }
            val journey = app.core.AppUtils.findJourneyById(journeyId)
            // A known journey gives "<id>_full_v1.flac.enc". An unknown one falls back to
            // "<id>_full.enc".
            val encFileName = journey?.let { "${it.journeyId}_full_v1.${"FLAC".lowercase()}.enc" }
                ?: "${journeyId}_full.enc"
            val encryptedFile = File(encDir, encFileName)

            manager.encryptor.encryptFile(file, encryptedFile, journeyId)
            // Deletion comes after encryption returns. If encryption throws, the catch skips this
            // line and the source file stays.
            file.delete()
        } catch (e: Exception) {
            Log.e(TAG, "Post-download processing failed for journey=$journeyId", e)
        }
    }
}
