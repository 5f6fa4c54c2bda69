package app.recording2

import java.util.LinkedHashMap

/**
 * With accessOrder true the least recently read entry is evicted; otherwise the oldest inserted.
 */
internal class LruListCache(
    initialCapacity: Int,
    loadFactor: Float,
    accessOrder: Boolean
) : LinkedHashMap<String, List<*>>(initialCapacity, loadFactor, accessOrder) {
    // Keeps at most 48 entries
    override fun removeEldestEntry(
        eldest: MutableMap.MutableEntry<String, List<*>>
    ): Boolean = size > 48
}
