/*
 * Owns three EvictionLruCache instances and shrinks or clears them for Android memory trim levels.
 * Critical levels clear every cache and may hint a GC. Running-low and running-moderate levels
 * drop a share of each cache through a temporary resize. Background-type levels clear metadata and
 * cut UI state to 10 entries.
 */
package app.cache2

import android.content.ComponentCallbacks2
import app.emergency.EmergencyLogger

class MemoryAwareCacheManager(val logger: EmergencyLogger)

    {

        companion object {
            /**
             * Gives a fixed cost by value type. A String costs two units per character, so "hello"
             * costs 10, and any type not listed costs 50.
             */
            fun weightOf(manager: MemoryAwareCacheManager, any: Any?): Int {
                return when (any) {
                    is String -> any.length * 2

                    // Numbers
                    is Int -> 4
                    is Long -> 8
                    is Float -> 4
                    is Double -> 8
                    is Boolean -> 1

                    // Default
                    else -> 50 // MARK: Conservative estimate
                }
            }



    }

        private val metadataCache = EvictionLruCache(this, 0)

        private val progressCache = EvictionLruCache(this, 1)

        private val uiStateCache = EvictionLruCache(this, 2)



        /**
         * Shrinking each cap to (1 - f) of its base makes LruCache drop least recently used
         * entries until the cache fits. Restoring the cap right after brings no entries back. With
         * f = 0.5 the caps become 50, 100 and 12, since 12.5 is truncated.
         */
        fun evictFraction (f: Float) {
            val percentage = (f * 100f).toInt()
            logger.logEvent(
                "Evicting $percentage% of cache entries"
            )

            val remaining = 1 - f
            progressCache.resize((100f * remaining).toInt())


            metadataCache.resize((200f * remaining).toInt())

            uiStateCache.resize((25f * remaining).toInt())

            // Restore original sizes after shrinking
            progressCache.resize(100)

            metadataCache.resize(200)

            uiStateCache.resize(25)
        }


    fun onTrimMemory (trimLevel: Int) {
        logger.logWarning(
            "Memory trim requested. Level: $trimLevel"
        )

        when (trimLevel) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL,
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> {
                logger.logWarning(
                    "Critical memory pressure - clearing all caches"
                    )

                // size() sums the sizeOf charges, so the metadata and progress caches add weight
                // units here rather than entry counts. After evictAll the same sum is 0.
                val sizeBefore = metadataCache.size() +
                        progressCache.size() +
                        uiStateCache.size()


                progressCache.evictAll()
                metadataCache.evictAll()
                uiStateCache.evictAll()

                val sizeAfter = metadataCache.size() +
                        progressCache.size() +
                        uiStateCache.size()

                logger.logEvent(
                    "Cleared all caches. " +
                            "Before: $sizeBefore entries, After: $sizeAfter entries"
                )

                // Suggest garbage collection after a large clear
                if (sizeBefore > 50) {
                    System.gc()
                    logger.logInfo(
                        "Suggested garbage collection after clearing $sizeBefore cache entries"
                    )
                }
            }

            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> {

                evictFraction(f=0.5f)

            }

            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> {

                evictFraction(f=0.25f)

            }

            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN,
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND,
            ComponentCallbacks2.TRIM_MEMORY_MODERATE -> {

                // Drop metadata, keep only the most recent UI state entries
                metadataCache.evictAll()

                // Keep at most 10 UI state entries
                if (uiStateCache.size() > 10) {
                    // Kind 2 charges 1 per entry, so a cap of 10 keeps the 10 most recently used
                    // UI state entries. The cap then goes back to 25 for later puts.
                    uiStateCache.resize(10)

                    uiStateCache.resize(25)
                }
            }
        }
    }

}
