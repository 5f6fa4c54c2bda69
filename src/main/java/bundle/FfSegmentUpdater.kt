package bundle

/**
 * Updates the stored FF segments with file data from the bundle, then upserts the bundle record.
 */
internal class FfSegmentUpdater(private val payload: BundleManifest, private val owner: MultiTypeAdapter) {

    /**
     * Only file data and bundleId are passed per segment; voice and perspective are not.
     */
    suspend operator fun invoke() {
        for (segment in payload.content.segments) {
            owner.database.segmentDao().updateFfSegment(
                id = segment.id,
                filePath = segment.filePath,
                durationMs = segment.durationMs,
                fileSizeBytes = segment.fileSizeBytes,
                checksumSha256 = segment.checksumSha256,
                sourceBundleId = payload.bundleId
            )
        }
        // Runs only after every segment update has returned.
        owner.upsertBundleInstall(payload)
    }
}
