package decode

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Cache directory for decrypted recordings, with the callbacks RecordingDecryptor uses: the
 * encryption test, the decrypt step (source into target) and the error log.
 */
class DecodedRecordingCache(
    val cacheDir: File,
    private val encryptedTest: (File) -> Boolean,
    val decrypt: (File, File) -> Any?,
    private val errorLog: (String, Throwable?) -> Any?,
) {
    /** Decrypted copy by encrypted source path, for the recordings decrypted in this process. */
    val cached = ConcurrentHashMap<String, File>()

    fun isEncrypted(file: File): Boolean = encryptedTest(file)

    fun registerCached(source: File, decrypted: File) {
        cached[source.absolutePath] = decrypted
    }

    fun logError(message: String, error: Throwable?) {
        errorLog(message, error)
    }

    companion object {
        /**
         * Cache file name for [source]: its name without the `.enc` suffix, prefixed with a hash of
         * its full path so two recordings with one name in different folders don't share a file.
         */
        fun cacheFileName(source: File): String =
            Integer.toHexString(source.absolutePath.hashCode()) + "_" + source.name.removeSuffix(".enc")
    }
}
