package bundle

import android.content.Context
import app.journey3.Segment

/**
 * Helper object for resolving segment audio paths in a consistent way.
 *
 * Path resolution strategy:
 * 1. If filePath is not blank and starts with "/" → treat as absolute path
 * 2. Otherwise → construct path from getExternalFilesDir + relative path
 */
object AudioPaths {

    /**
     * Resolves the full absolute path for a segment's audio file.
     *
     * @param context Android context for getExternalFilesDir
     * @param segment Segment entity containing filePath and checksumSha256
     * @return Full absolute path to the audio file
     */
    fun resolveAudioPath(
        context: Context,
        segment: Segment
    ): String {
        val segmentPath = segment.filePath

        // Only an absolute filePath is returned as stored; a relative one goes through
        // buildRelativePath, where a checksum takes precedence.
        if (segmentPath != null && !segmentPath.isBlank() && segmentPath.startsWith("/")) {
            return segmentPath
        }

        // Throws instead of building a path when external storage is unavailable.
        val externalDir = context.getExternalFilesDir(null)
            ?: throw IllegalStateException("External storage not available")
        return "${externalDir.absolutePath}/${buildRelativePath(segment)}"
    }

    /**
     * Gets just the relative path portion used for file operations.
     *
     * Uses the checksum-based blob path if a checksum is set, otherwise the
     * segment's filePath, otherwise segments/<voice>/<segmentId>.ogg.
     *
     * @param segment Segment entity containing checksumSha256
     * @return Relative path from external files directory
     */
    fun buildRelativePath(segment: Segment): String {
        val checksum = segment.checksumSha256
        if (!checksum.isNullOrBlank()) {
            // Blobs are sharded by the first two checksum characters; for example, checksum ab12
            // gives blobs/sha256/ab/ab12.ogg.
            return "blobs/sha256/${checksum.take(2)}/$checksum.ogg"
        }

        // The last fallback uses the lowercased voice enum name.
        return segment.filePath?.takeIf { !it.isBlank() }
            ?: "segments/${segment.voice.name.lowercase()}/${segment.id}.ogg"
    }
}
