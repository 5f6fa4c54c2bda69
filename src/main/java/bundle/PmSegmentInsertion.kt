package bundle

import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.SegmentEntity

suspend fun PmSegmentInsertion(
    request: BundleManifest,
    repository: MultiTypeAdapter
) {
    // Every row is stored under key "PM" whatever the segment says. Size and checksum are kept,
    // unlike in SaveSegmentsAndLinks.
    request.content.pmSegments.forEach { segment ->
        (repository.delegate as CatalogDatabase).segmentDao().insertSegments(
            listOf(
                SegmentEntity(
                    key = "PM",
                    audioFileId = segment.id,
                    secondaryId = segment.affirmationId,
                    speaker = segment.speaker,
                    filePath = segment.filePath,
                    durationMs = segment.durationMs,
                    sampleRate = segment.sampleRate,
                    format = segment.format,
                    sizeBytes = segment.fileSizeBytes,
                    checksum = segment.checksumSha256,
                    bundleId = request.bundleId
                )
            )
        )
    }
    MultiTypeAdapter.upsertBundleInstall(repository, request)
}
