/*
 * Wraps Android's LruCache so that a kind code sets the capacity and the cost of each entry, and
 * logs entries dropped for space with a message for that kind. MemoryAwareCacheManager supplies
 * the value weights and the logger.
 */
package app.cache2

import android.util.LruCache

class EvictionLruCache(
    private val manager: MemoryAwareCacheManager,
    private val cacheKind: Int
) : LruCache<Any, Any>(
    when (cacheKind) {
        0 -> 200   // MARK: Metadata cache - 200 entries
        1 -> 100   // Progress cache - 100 entries
        2 -> 25    // UI state cache - 25 entries

        else -> 200
    }

)

{

    // Kinds 0 and 1 charge key length plus weightOf, so their 200 or 100 cap counts weight units:
    // key "abc" with value "hello" costs 3 + 10 = 13. Kind 2 charges 1 per entry, giving 25
    // entries. A key that is not a String fails the cast.
    override fun sizeOf(key: Any, value: Any): Int {
        return when (cacheKind) {
            0 -> (key as String).length + MemoryAwareCacheManager.weightOf(manager, value)
            1 -> (key as String).length + MemoryAwareCacheManager.weightOf(manager, value)
            2 -> (key as String).let { 1 }
            else -> (key as String).length + MemoryAwareCacheManager.weightOf(manager, value)
        }
    }

    // Only removals made to free space are logged, including those from resize and evictAll.
    // Replacing a value or calling remove passes false and logs nothing.
    override fun entryRemoved(evicted: Boolean, key: Any, oldValue: Any, newValue: Any?) {
        when (cacheKind) {
            0 -> {
                if (evicted) {
                    manager.logger.logInfo(
                        "Evicted audio metadata cache entry: ${key as String}"
                    )
                }
            }
            1 -> {
                if (evicted) {
                    manager.logger.logInfo(
                        "Evicted track progress cache entry: ${key as String}"
                    )
                }
            }
            else -> {
                if (evicted) {
                    manager.logger.logInfo(
                        "Evicted UI state cache entry: ${key as String}"
                    )
                }
            }
        }

    }
}
