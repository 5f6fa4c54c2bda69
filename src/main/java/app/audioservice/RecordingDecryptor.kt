/*
 * Turns a recording path into the path the decoder should read, holding a lock on the shared cache
 * throughout: unencrypted or missing files pass through, a non-empty cached copy is reused, and
 * otherwise the file is decrypted into a .part file that is then moved into the cached name and
 * registered.
 */
package app.audioservice

import app.affirmation.sync.RecordingPathResolver
import decode.DecodedRecordingCache
import java.io.File

/**
 * [RecordingPathResolver] backed by [DecodedRecordingCache].
 *
 * Paths that are not encrypted recordings resolve to themselves. Encrypted recordings are
 * decrypted to a cache file on first use; the cache hit keeps every later load from
 * re-decrypting.
 */
internal class RecordingDecryptor(private val cache: DecodedRecordingCache) : RecordingPathResolver {
    override fun resolve(recordingPath: String): String {
        var result = recordingPath
        // Locking on the cache object serializes resolve calls, so two of them never decrypt into
        // the same .part file at once.
        synchronized(cache) {
            val source = File(recordingPath)
            if (cache.isEncrypted(source) && source.isFile) {
                val cached = File(cache.cacheDir, DecodedRecordingCache.cacheFileName(source))
                // A zero-length cached file counts as a miss and is decrypted again.
                if (cached.isFile && cached.length() > 0) {
                    result = cached.absolutePath
                } else {
                    cache.cacheDir.mkdirs()
                    val partial = File(cache.cacheDir, cached.name + ".part")
                    try {
                        cache.decrypt.invoke(source, partial)
                        // If rename fails, copying with overwrite and deleting the part file
                        // reaches the same end state.
                        if (!partial.renameTo(cached)) {
                            partial.copyTo(cached, true)
                            partial.delete()
                        }
                        cache.registerCached(source, cached)
                        result = cached.absolutePath
                    } catch (exception: Exception) {
                        partial.delete()
                        cache.logError(
                            "Failed to decrypt recording ${source.name}; the decoder will " +
                                "see encrypted bytes",
                            exception,
                        )
                    }
                }
            }
        }
        return result
    }
}
