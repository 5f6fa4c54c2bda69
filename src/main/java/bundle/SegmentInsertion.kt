package bundle

import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.SegmentEntity

suspend fun SegmentInsertion(
    request: BundleManifest,
    repository: MultiTypeAdapter
) {
    // Reads the same pmSegments list as PmSegmentInsertion, but the key is segment.voice exactly
    // as given, with no uppercasing and no empty default.
    request.content.pmSegments.forEach { segment ->
        (repository.delegate as CatalogDatabase).segmentDao().insertSegments(
            listOf(
                SegmentEntity(
                    key = segment.voice,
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
    // Reached only after every segment insert has returned.
    MultiTypeAdapter.upsertBundleInstall(repository, request)
}
