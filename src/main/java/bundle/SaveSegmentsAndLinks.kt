package bundle

import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.FragmentPmLinkEntity
import com.velroren.sdk.android.data.db.FragmentSfLinkEntity
import com.velroren.sdk.android.data.db.SegmentEntity

/**
 * Writes every segment and link of the bundle, then records the install. Each write casts
 * repository.delegate to CatalogDatabase, so any other delegate type throws ClassCastException
 * before anything is stored.
 */
suspend fun SaveSegmentsAndLinks(
    request: BundleManifest,
    repository: MultiTypeAdapter
) {
    // Each segment goes in its own insertSegments call, with speaker fixed to "You" and format
    // fixed to "ogg". A voice of "sf" is stored under key "SF".
    for (segment in request.content.segments) {
        // The voice is checked against "SF" and "FF", but the result is not used
        when (segment.voice.uppercase()) {
            "SF", "FF" -> Unit
            else -> Unit
        }
        // An empty voice is stored as "PF"
        val key = segment.voice.uppercase().ifEmpty { "PF" }
        (repository.delegate as CatalogDatabase).segmentDao().insertSegments(
            listOf(
                SegmentEntity(
                    key = key,
                    audioFileId = segment.fragmentId,
                    secondaryId = segment.affirmationId,
                    speaker = "You",
                    filePath = segment.filePath,
                    durationMs = segment.durationMs,
                    sampleRate = segment.sampleRate,
                    format = "ogg",
                    bundleId = request.bundleId
                )
            )
        )
    }
    if (request.content.pmLinks.isNotEmpty()) {
        (repository.delegate as CatalogDatabase).fragmentPmLinkDao().insertAll(
            request.content.pmLinks.map { link ->
                FragmentPmLinkEntity(
                    sourceFileId = link.fragmentPairId,
                    linkedSegmentId = link.pmPairId,
                    matchType = link.matchType,
                    score = link.relevanceScore
                )
            }
        )
    }
    // sfSegmentId fills sourceFileId and pmAffirmationId fills linkedSegmentId. An empty list
    // makes no DAO call.
    if (request.content.sfLinks.isNotEmpty()) {
        (repository.delegate as CatalogDatabase).fragmentSfLinkDao().insertAll(
            request.content.sfLinks.map { link ->
                FragmentSfLinkEntity(
                    sourceFileId = link.sfSegmentId,
                    linkedSegmentId = link.pmAffirmationId,
                    matchType = link.matchType,
                    score = link.relevanceScore
                )
            }
        )
    }
    // Runs only after every insert above returns, so a failed insert leaves no install record.
    MultiTypeAdapter.upsertBundleInstall(repository, request)
}
