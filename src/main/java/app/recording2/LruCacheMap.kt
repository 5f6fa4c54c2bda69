package app.recording2

import app.audio.spatial.EchoCacheState

// kind 0 keeps at most 24 entries; any other kind keeps at most 16 float buffers
// and updates the echo cache counters when one is evicted.
internal class LruCacheMap(
    initialCapacity: Int,
    loadFactor: Float,
    accessOrder: Boolean,
    private val kind: Int,
) : java.util.LinkedHashMap<Any, Any>(initialCapacity, loadFactor, accessOrder) {
    /**
     * Checked after each insert; at most one eldest entry goes per put.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any, Any>): Boolean {
        return when (kind) {
            0 -> size > 24
            else -> {
                val shouldRemove = size > 16
                if (shouldRemove) {
                    EchoCacheState.evictionCounter.increment()
                    // Assumes values are FloatArray; evicting a 1,000-float buffer subtracts 4,000
                    // bytes.
                    EchoCacheState.loadCounter.add(-(eldest.value as FloatArray).size.toLong() * Float.SIZE_BYTES)
                }
                shouldRemove
            }
        }
    }
}
