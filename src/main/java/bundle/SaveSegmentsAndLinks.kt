/*
 * Writes a manifest's fragments as SegmentEntity rows, then its fragment-to-PM links, then its
 * fragment-to-SF links, and last records the bundle install. Every fragment row gets perspective
 * "You" and format "ogg", and no size or checksum is passed. Each fragment gets its own DAO call,
 * while each link list goes in a single insertAll call. Because the install upsert comes last, an
 * exception from any insert skips it.
 */
package bundle

import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.FragmentPmLinkEntity
import com.velroren.sdk.android.data.db.FragmentSfLinkEntity
import com.velroren.sdk.android.data.db.SegmentEntity

suspend fun SaveSegmentsAndLinks(
    request: BundleManifest,
    repository: MultiTypeAdapter
) {
    // Each fragment's fragmentId becomes the segment id; a voice of "sf" is stored as "SF", and
    // any other non-empty voice is likewise stored uppercased.
    for (segment in request.content.fragments) {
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
                    voice = key,
                    id = segment.fragmentId,
                    affirmationId = segment.affirmationId,
                    perspective = "You",
                    filePath = segment.filePath,
                    durationMs = segment.durationMs,
                    sampleRate = segment.sampleRate,
                    format = "ogg",
                    sourceBundleId = request.bundleId
                )
            )
        )
    }
    // Each PM link is copied field for field, and an empty list makes no DAO call.
    if (request.content.fragmentPmLinks.isNotEmpty()) {
        (repository.delegate as CatalogDatabase).fragmentPmLinkDao().insertAll(
            request.content.fragmentPmLinks.map { link ->
                FragmentPmLinkEntity(
                    fragmentPairId = link.fragmentPairId,
                    pmPairId = link.pmPairId,
                    matchType = link.matchType,
                    relevanceScore = link.relevanceScore
                )
            }
        )
    }
    // Each link keeps its sfSegmentId and pmAffirmationId. An empty list
    // makes no DAO call.
    if (request.content.fragmentSfLinks.isNotEmpty()) {
        (repository.delegate as CatalogDatabase).fragmentSfLinkDao().insertAll(
            request.content.fragmentSfLinks.map { link ->
                FragmentSfLinkEntity(
                    sfSegmentId = link.sfSegmentId,
                    pmAffirmationId = link.pmAffirmationId,
                    matchType = link.matchType,
                    relevanceScore = link.relevanceScore
                )
            }
        )
    }
    // Reached only when every fragment insert and every link insert has returned.
    MultiTypeAdapter.upsertBundleInstall(repository, request)
}
