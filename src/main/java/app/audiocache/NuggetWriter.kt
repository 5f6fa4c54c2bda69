package app.audiocache

import kotlinx.coroutines.sync.withLock

/**
 * Writes a nugget's audio files and manifest into its cache directory and indexes it.
 *
 * On any failure during the write phase, the nugget directory is deleted and the
 * error is rethrown. If storage usage exceeds [NuggetCache.maxBytes] after a successful
 * write, entries chosen by [NuggetSelector] are removed and [NuggetCache.failures] is
 * incremented for each of them; errors during eviction are ignored.
 */
internal class NuggetWriter(
    private val cache: NuggetCache,
    private val hash: String,
    private val consciousAudio: ByteArray,
    private val subliminalAudio: ByteArray,
    private val manifest: NuggetManifest,
) {
    suspend fun write() {
        // Created before the try, so the catch below can delete it if any later step fails.
        val dir = cache.root.child(hash).also { cache.fileSystem.createDirectory(it) }
        try {
            cache.writeFile(dir.child("conscious.ogg"), consciousAudio)
            cache.writeFile(dir.child("subliminal.ogg"), subliminalAudio)
            cache.writeFile(
                dir.child("manifest.json"),
                cache.encodeManifest(manifest).encodeToByteArray(),
            )

            val sharedHash = manifest.consciousHash
            // Conscious audio is also stored under its own hash, unless that hash is blank or the
            // same as this nugget's.
            if (sharedHash.isNotEmpty() && sharedHash != hash) {
                val sharedDir = cache.root.child(sharedHash)
                if (!cache.fileSystem.exists(sharedDir)) {
                    cache.fileSystem.createDirectory(sharedDir)
                    cache.writeFile(sharedDir.child("conscious.ogg"), consciousAudio)
                    cache.mutex.withLock {
                        // Rechecked under the lock; an existing entry is kept, not replaced with
                        // usage zero.
                        if (sharedHash !in cache.entries) {
                            cache.entries[sharedHash] = NuggetIndexEntry(
                                hash = sharedHash,
                                createdAt = manifest.createdAt,
                                lastUsedAt = manifest.lastUsedAt,
                                usageCount = 0,
                                sizeBytes = consciousAudio.size.toLong(),
                                sdkVersion = manifest.sdkVersion,
                                theme = manifest.theme,
                            )
                        }
                    }
                }
            }

            // Overwrites any earlier entry for this hash; size counts both audio files but not the
            // manifest.
            cache.mutex.withLock {
                cache.entries[hash] = NuggetIndexEntry(
                    hash = hash,
                    createdAt = manifest.createdAt,
                    lastUsedAt = manifest.lastUsedAt,
                    usageCount = manifest.usageCount,
                    sizeBytes = consciousAudio.size.toLong() + subliminalAudio.size,
                    sdkVersion = manifest.sdkVersion,
                    theme = manifest.theme,
                )
                // Persisted while still holding the lock, so the saved index matches the map.
                cache.writeIndex()
            }

            val currentSize = cache.getTotalSize()
            if (currentSize > cache.maxBytes) {
                try {
                    val eviction = NuggetSelector()
                    eviction.sessionFilter = cache.sessionFilter
                    val manifests = cache.mutex.withLock {
                        // Entries whose manifest reads as null are left out of scoring.
                        cache.entries.keys.mapNotNull { h -> cache.readManifest(h) }
                    }
                    val toEvict = eviction.selectEvictions(manifests, currentSize, cache.maxBytes)
                    for (evictHash in toEvict) {
                        // The nugget just written is never evicted, even when selected.
                        if (evictHash != hash) {
                            cache.removeEntry(evictHash)
                            cache.failures.incrementAndGet()
                        }
                    }
                } catch (e: Exception) {
                    // Eviction is best effort; the nugget itself has been written.
                }
            }
        } catch (e: Exception) {
            cache.fileSystem.delete(dir)
            throw e
        }
    }
}
