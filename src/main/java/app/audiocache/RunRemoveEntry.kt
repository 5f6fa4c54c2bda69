/*
 * Drops the index entry, deletes its path, then saves the index under a second lock.
 */
package app.audiocache

import kotlinx.coroutines.sync.withLock

suspend fun NuggetCache.runRemoveEntry(key: String) {
    mutex.withLock { entries.remove(key) }
    fileSystem.delete(root / key)
    mutex.withLock { writeIndex() }
}
