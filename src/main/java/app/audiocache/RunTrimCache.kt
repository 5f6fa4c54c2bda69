/*
 * Trims the cache in passes. It first removes entries older than 30 days. Then, while the total
 * exceeds maxBytes, it removes stale keys and lets the policy pick evictions. Finally it deletes
 * root subdirectories that no index key names. Each removal increments failures.
 */
package app.audiocache

import kotlinx.coroutines.sync.withLock

suspend fun NuggetCache.runTrimCache(policy: NuggetSelector, sdkVersion: String) {
    val now = System.currentTimeMillis()
    val toRemove = mutableListOf<String>()
    mutex.withLock {
        for ((key, value) in entries) {
            // Older than 30 days.
            if (now - value.createdAt > 2_592_000_000L) toRemove += key
        }
        for ((key, value) in entries) {
            // A different SDK version alone does not mark an entry for removal.
            if (key !in toRemove && value.sdkVersion != sdkVersion) {
            }
        }
    }
    for (key in toRemove) {
        runRemoveEntry(key)
        failures.increment()
    }
    if (totalSize() > maxBytes) {
        val keys = mutex.withLock { entries.keys.toList() }
        // A key is stale unless some loaded manifest's nuggetHash equals it, so a key whose
        // manifest fails to load is stale unless another manifest's hash names it.
        val candidates = keys.mapNotNull { key -> loadManifest(key) }
        val liveHashes = candidates.map { it.nuggetHash }.toSet()
        val staleKeys = keys.filter { key -> key !in liveHashes }
        for (key in staleKeys) {
            runRemoveEntry(key)
            failures.increment()
        }
        // The size is measured again, since the stale removals may already bring the total under
        // maxBytes.
        val sizeAfterStale = totalSize()
        if (sizeAfterStale > maxBytes) {
            val victims = policy.selectEvictions(candidates, sizeAfterStale, maxBytes)
            for (victim in victims) {
                runRemoveEntry(victim)
                failures.increment()
            }
        }
    }
    // This snapshot is taken after all removals, and any non-.DS_Store subdirectory missing from
    // it is deleted below.
    val known = mutex.withLock { entries.keys.toSet() }
    if (fileSystem.exists(root)) {
        for (child in fileSystem.list(root)) {
            val meta = fileSystem.metadata(child)
            if (!meta.isDirectory) continue
            if (child.name == ".DS_Store") continue
            if (child.name !in known) {
                fileSystem.delete(child)
            }
        }
    }
}
