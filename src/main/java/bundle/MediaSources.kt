/*
 * Finds an audio file for a relative path on external storage and points a MediaPlayer at it.
 * resolveFile tries locations in an order set by the path's prefix, and setPlayerSource plays its
 * result or, when it returns null, a packaged asset.
 */
package bundle

import android.content.Context
import android.media.MediaPlayer
import java.io.File

object MediaSources {

    fun resolveFile(
        externalFilesDir: File?,
        segmentsDir: File?,
        relativePath: String
    ): File? {
        if (relativePath.isBlank()) return null
        // A blobs/ path is tried against the external files root first; on a miss it still reaches
        // the final segmentsDir check.
        val blobs = relativePath.startsWith("blobs/")
        val segments = relativePath.startsWith("segments/")
        if (blobs && externalFilesDir != null) {
            val blobFile = File(externalFilesDir, relativePath)
            if (blobFile.isFile) {
                return blobFile
            }
        }
        if (segments) {
            if (externalFilesDir != null) {
                val segmentBlob = File(externalFilesDir, relativePath)
                if (segmentBlob.isFile) {
                    return segmentBlob
                }
            }
            if (segmentsDir != null) {
                // Example: segments/female/abc.ogg becomes female/abc.ogg under segmentsDir, which
                // setPlayerSource passes as the segments folder itself.
                val stripped = relativePath.removePrefix("segments/")
                val fallback = File(segmentsDir, stripped)
                if (fallback.isFile) {
                    return fallback
                }
            }
            // A segments/ path that matches neither location returns null and skips the final
            // check.
            return null
        }
        if (segmentsDir != null) {
            val candidate = File(segmentsDir, relativePath)
            if (candidate.isFile) {
                return candidate
            }
        }
        return null
    }

    fun setPlayerSource(
        context: Context,
        relativePath: String,
        player: MediaPlayer,
        assetFallbackPath: String
    ) {
        val resolved = resolveFile(
            externalFilesDir = context.getExternalFilesDir(null),
            segmentsDir = context.getExternalFilesDir("segments"),
            relativePath = relativePath
        )
        if (resolved != null) {
            player.setDataSource(resolved.absolutePath)
            return
        }
        // No file on external storage: fall back to the bundled asset
        val fd = context.assets.openFd(assetFallbackPath)
        // Offset and length limit playback to the asset's slice of the file.
        player.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
        fd.close()
    }
}
