/*
 * Saves each segment of a bundle manifest as a SegmentEntity tagged with the manifest's bundleId,
 * then records the bundle install. Unlike PmSegmentInsertion, it keeps the segment's own voice
 * instead of fixing it to "PM". Each segment is inserted in its own one-element list, in list
 * order.
 */
package bundle

import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.SegmentEntity

suspend fun SegmentInsertion(
    request: BundleManifest,
    repository: MultiTypeAdapter
) {
    request.content.segments.forEach { segment ->
        (repository.delegate as CatalogDatabase).segmentDao().insertSegments(
            listOf(
                SegmentEntity(
                    voice = segment.voice,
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
    // An empty segment list still reaches this upsert.
    MultiTypeAdapter.upsertBundleInstall(repository, request)
}
