/*
 * Empties the index under the mutex and saves it, deletes every subdirectory of root, then zeroes
 * the counters. Returns the entry count before clearing.
 */
package app.audiocache

import kotlinx.coroutines.sync.withLock

suspend fun NuggetCache.runClearCache(): Int {
    var removed = 0
    mutex.withLock {
        removed = entries.size
        entries.clear()
        writeIndex()
    }
    if (fileSystem.exists(root)) {
        for (child in fileSystem.list(root)) {
            if (fileSystem.metadata(child).isDirectory) fileSystem.delete(child)
        }
    }
    hits.value = 0
    misses.value = 0
    evictions.value = 0
    totalMillis.value = 0
    failures.value = 0
    return removed
}
