package app.flow

import com.dalsatro.app.workers.RecordingFileCleanupWorker
import java.io.File

/** Audio extensions we accept for a stale-recording garbage candidate. */
val AUDIO_EXTENSIONS = listOf(".ogg", ".m4a", ".ogg.enc", ".m4a.enc")

/**
 * Falls back to the unchanged path when canonicalisation throws, so callers always get a string to
 * compare.
 */
fun canonicalize(path: String): String = try { File(path).canonicalPath } catch (e: Exception) { path }

fun isAudioFile(name: String): Boolean {
    // Lowercased so "Take.OGG" is still accepted.
    val lower = name.lowercase()
    return AUDIO_EXTENSIONS.any { lower.endsWith(it) }
}

/**
 * Temporary files left behind by recording, decoding, trimming and
 * encryption, recognised by their name prefixes.
 */
fun isTempFile(name: String): Boolean {
    val lower = name.lowercase()
    return lower.startsWith("temp_") ||
        (lower.startsWith("recording_") && lower.endsWith(".pcm")) ||
        (lower.startsWith("raw_") && lower.endsWith(".ogg")) ||
        lower.startsWith("trim_output_") ||
        lower.startsWith("temp_decode_") ||
        lower.startsWith("decrypted_user_") ||
        lower.startsWith("nugget_enc_")
}

/**
 * Share-sheet exports: anything under `share_exports/` or `share_images/`,
 * or a file named `voice_export_*.m4a`.
 */
fun isShareExport(name: String): Boolean {
    // Backslashes become slashes so both separator styles match the directory prefixes, and
    // lowercasing makes the checks case-insensitive.
    val relPath = name.replace('\\', '/').lowercase()
    // With no slash, the whole path is taken as the file name.
    val fileName = relPath.substringAfterLast('/', relPath)
    val inShareDir = relPath.startsWith("share_exports/") || relPath.startsWith("share_images/")
    return inShareDir ||
        (fileName.startsWith("voice_export_") && fileName.endsWith(".m4a"))
}

/**
 * An audio file whose key is not in [referencedKeys], and which is either
 * forced by [verifying] or at least one hour past [sessionStartMs].
 */
fun isStaleRecording(
    absolutePath: String,
    referencedKeys: Set<String>,
    sessionStartMs: Long,
    nowMs: Long,
    verifying: Boolean,
): Boolean {
    if (!isAudioFile(absolutePath)) return false
    // A file whose disk key is referenced is never stale, even when verifying.
    if (RecordingFileCleanupWorker.toDiskKey(absolutePath) in referencedKeys) return false
    // One hour in milliseconds.
    return if (verifying) true else (nowMs - sessionStartMs) >= RecordingFileCleanupWorker.IN_FLIGHT_GRACE_MS
}
