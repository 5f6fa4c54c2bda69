package integrity

import android.media.MediaMetadataRetriever
import bundle.BundleLoadException
import java.io.File
import kotlin.math.abs

/**
 * Per-segment checks that bundle.BundleExtractor runs on each extracted entry the manifest lists. Each failure
 * throws [BundleLoadException], which aborts the whole extraction.
 */
object AppHelpers {
    /** The entry's SHA-256 must equal the manifest's (hex case ignored). */
    fun verifySegmentDigest(segmentId: String, actualHex: String, manifestHex: String) {
        if (!actualHex.equals(manifestHex, ignoreCase = true)) {
            throw BundleLoadException("SHA-256 mismatch for segment $segmentId. Expected: $manifestHex, Actual: $actualHex")
        }
    }

    /**
     * The entry must not be empty, and where its duration can be read it must lie within [DURATION_TOLERANCE_MS] of
     * the manifest's; a manifest duration of 0 or less, or an unreadable duration, is not compared.
     */
    fun verifySegmentDuration(durationMs: Int, file: File, segmentId: String) {
        if (file.length() == 0L) throw BundleLoadException("Segment $segmentId is empty: ${file.name}")
        if (durationMs <= 0) return
        val retriever = MediaMetadataRetriever()
        val actual = try {
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        } ?: return
        if (abs(actual - durationMs) > DURATION_TOLERANCE_MS) {
            throw BundleLoadException("Duration mismatch for segment $segmentId. Expected: ${durationMs}ms, Actual: ${actual}ms")
        }
    }

    private const val DURATION_TOLERANCE_MS = 1_000L
}
