package affirmations

import android.content.Context
import app.audio.DownloadQueueStore
import app.journey.JourneyAgreementHolder
import app.premium.PremiumManager
import com.dalsatro.app.data.db.DownloadQueueDao

/**
 * Only the val parameters are kept as properties; downloadManagerRepository and premiumManager are
 * used only at construction, and downloadQueueDao may be null.
 */
class PackComponents(
    @JvmField val context: Context,
    downloadManagerRepository: DownloadQueueStore,
    val downloadQueueDao: DownloadQueueDao?,
    val journeyRepository: JourneyAgreementHolder,
    val encryptor: JourneyFileEncryptor,
    premiumManager: PremiumManager
) {
    /** Empties the journey_playback cache directory on the IO dispatcher (ClearPlaybackCacheJob). */
    suspend fun clearPlaybackCache() {
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, ClearPlaybackCacheJob(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
    }

    /** Bytes of the downloaded (encrypted) journeys, read on the IO dispatcher (EncryptedJourneySizeJob). */
    suspend fun totalDownloadSize(): Long =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, EncryptedJourneySizeJob(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Long)

    /**
     * Takes a downloaded journey file into the encrypted store (journeys/encrypted), then deletes the plain copy
     * (JourneyPostDownloadTask); failures are logged.
     */
    suspend fun decrypt(sourcePath: String, journeyId: String) =
        JourneyPostDownloadTask(sourcePath, this, journeyId).run()

    /** Bytes of each downloaded journey, keyed by the journey id its "<id>_full….enc" file starts with. */
    suspend fun downloadSizesByJourney(): Map<String, Long> =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            java.io.File(context.filesDir, "journeys/encrypted").listFiles().orEmpty()
                .associate { it.name.substringBefore("_full") to it.length() }
        }
}
