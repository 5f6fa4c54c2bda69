/*
 * Saves each segment of a bundle manifest as a SegmentEntity tagged with the manifest's bundleId,
 * then records the bundle install once all segments are written. Every row's voice is fixed to
 * "PM", whatever voice the segment carries.
 */
package bundle

import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.SegmentEntity

suspend fun PmSegmentInsertion(
    request: BundleManifest,
    repository: MultiTypeAdapter
) {
    request.content.segments.forEach { segment ->
        (repository.delegate as CatalogDatabase).segmentDao().insertSegments(
            listOf(
                SegmentEntity(
                    voice = "PM",
                    id = segment.id,
                    affirmationId = segment.affirmationId,
                    perspective = segment.perspective,
                    filePath = segment.filePath,
                    durationMs = segment.durationMs,
                    sampleRate = segment.sampleRate,
                    format = segment.format,
                    fileSizeBytes = segment.fileSizeBytes,
                    checksumSha256 = segment.checksumSha256,
                    sourceBundleId = request.bundleId
                )
            )
        )
    }
    MultiTypeAdapter.upsertBundleInstall(repository, request)
}
