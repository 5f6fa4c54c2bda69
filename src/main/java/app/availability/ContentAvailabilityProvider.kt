package app.availability

import affirmation.ContentRepository
import app.affirmation.sync.RoomAffirmationRepository
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Provides a cached check of whether FF content has enough real recordings
 * to be declared available. FF counts as available only with at least 100
 * real segments; below that, PM remains as I-voice for female users.
 *
 * A successful check is cached; a failed check is not.
 */
class ContentAvailabilityProvider(
    private val provider: ContentRepository,
) {
    private val mutex = Mutex()
    @Volatile private var ffAvailableCache: Boolean? = null

    suspend fun isFfAvailable(): Boolean {
        // This fast path skips the lock once a result is cached.
        ffAvailableCache?.let { return it }

        return mutex.withLock {
            // Checked again under the lock, because another caller may have filled the cache while
            // this one waited.
            ffAvailableCache?.let { return@withLock it }

            try {
                // A provider of any other type throws here, which lands in the catch.
                val count = (provider as RoomAffirmationRepository)
                    .segmentDao.countRealByVoice("FF")
                // BUG-FF-03: require at least 100 real FF segments before
                // declaring FF available. Otherwise PM (I-voice) remains the
                // default for female users.
                val available = count >= 100
                // A count of zero logs nothing; only a partial set is reported.
                if (!available && count > 0) {
                    println(
                        "[ContentAvailabilityProvider] BUG-FF-03: FF has " +
                            "$count real segments (below threshold of 100) " +
                            "— not declaring FF available. PM will remain " +
                            "as I-voice for female users until more FF " +
                            "recordings land.",
                    )
                }
                // A below-threshold false is cached too: 99 segments gives false until a new
                // provider is created.
                ffAvailableCache = available
                available
            } catch (e: Exception) {
                println("[ContentAvailabilityProvider] FF availability check failed: ${e.message}")
                // Not cached, so the next call retries.
                false
            }
        }
    }
}
