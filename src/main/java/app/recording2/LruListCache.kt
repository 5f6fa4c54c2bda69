/*
 * A string-keyed map of affirmation lists that evicts its eldest entry after a put that takes it
 * past 48 entries. When accessOrder is true, the eldest entry is the least recently accessed one.
 */
package app.recording2

import app.journey3.AffirmationWithOverride
import java.util.LinkedHashMap

internal class LruListCache(
    initialCapacity: Int,
    loadFactor: Float,
    accessOrder: Boolean
) : LinkedHashMap<String, List<AffirmationWithOverride>>(initialCapacity, loadFactor, accessOrder) {
    // Keeps at most 48 entries
    override fun removeEldestEntry(
        eldest: MutableMap.MutableEntry<String, List<AffirmationWithOverride>>
    ): Boolean = size > 48
}
