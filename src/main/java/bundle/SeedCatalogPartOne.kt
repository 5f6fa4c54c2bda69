/*
 * Copies a bundle manifest's content into the catalog tables: affirmations, segments,
 * fragment-to-PM and fragment-to-SF links and harmony pairs. Each group is mapped from manifest
 * items to DAO entities and written through the owner's database. The steps run in a fixed
 * sequence, and the owner's bundle-install upsert comes last, only after every insert has
 * returned. No state is kept between calls.
 */
package bundle

import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.FragmentPmLinkEntity
import com.velroren.sdk.android.data.db.FragmentSfLinkEntity
import com.velroren.sdk.android.data.db.HarmonyPairEntity
import com.velroren.sdk.android.data.db.SegmentEntity

/**
 * Seeds catalog tables from an affirmation bundle.
 *
 * Segments whose id starts with "ff_" are stored with voice "FF" and perspective "I".
 */
internal class SeedCatalogPartOne(private val payload: BundleManifest, private val owner: MultiTypeAdapter) {

    /**
     * Any exception from a DAO call propagates out of this suspend function, so
     * upsertBundleInstall is not reached on that run.
     */
    suspend operator fun invoke() {
        val content = payload.content

        // 1. Insert affirmations
        val affirmationEntities = content.affirmations.map { aff ->
            AffirmationEntity(
                id = aff.affirmationId,
                canonicalText = aff.canonicalText,
                uxCategory = aff.uxCategory,
                theme = aff.theme,
                circuit = aff.circuit,
                beliefSystem = aff.beliefSystem,
                contentRating = aff.contentRating,
                subliminalSafe = aff.subliminalSafe,
                wordCount = aff.wordCount,
                siblingGroupId = aff.siblingGroupId,
                conceptGroupId = aff.conceptGroupId,
            )
        }
        owner.database.affirmationDao().insertAffirmations(affirmationEntities)

        // 2. Insert segments; "ff_" segments are stored as FF with perspective "I".
        val segmentEntities = content.segments.map { seg ->
            val isFF = seg.id.startsWith("ff_", ignoreCase = false)
            // The prefix test is case-sensitive: id "ff_12" is stored as voice "FF" and
            // perspective "I", while "FF_12" or "xff_12" keep the manifest's own voice and
            // perspective.
            SegmentEntity(
                id = seg.id,
                affirmationId = seg.affirmationId,
                voice = if (isFF) "FF" else seg.voice,
                perspective = if (isFF) "I" else seg.perspective,
                filePath = seg.filePath,
                durationMs = seg.durationMs,
                sampleRate = seg.sampleRate,
                format = seg.format,
                fileSizeBytes = seg.fileSizeBytes,
                checksumSha256 = seg.checksumSha256,
                sourceBundleId = payload.bundleId,
            )
        }
        // Segments carry payload.bundleId as their source, as the harmony pairs below do, while
        // affirmations and link rows get no bundle id.
        owner.database.segmentDao().insertSegments(segmentEntities)

        // 3. Insert fragment-to-PM links
        if (content.fragmentPmLinks.isNotEmpty()) {
            // An empty link list skips the DAO call entirely instead of passing it an empty list.
            val pmLinkEntities = content.fragmentPmLinks.map { link ->
                FragmentPmLinkEntity(
                    fragmentPairId = link.fragmentPairId,
                    pmPairId = link.pmPairId,
                    matchType = link.matchType,
                    relevanceScore = link.relevanceScore,
                )
            }
            owner.database.fragmentPmLinkDao().insertAll(pmLinkEntities)
        }

        // 4. Insert fragment-to-SF links
        if (content.fragmentSfLinks.isNotEmpty()) {
            // This follows the same rule as the PM links: nothing is written when the list is
            // empty.
            val sfLinkEntities = content.fragmentSfLinks.map { link ->
                FragmentSfLinkEntity(
                    sfSegmentId = link.sfSegmentId,
                    pmAffirmationId = link.pmAffirmationId,
                    matchType = link.matchType,
                    relevanceScore = link.relevanceScore,
                )
            }
            owner.database.fragmentSfLinkDao().insertAll(sfLinkEntities)
        }

        // 5. Insert harmony pairs
        for (pair in content.harmonyPairs) {
            // Harmony pairs are written with one DAO call per pair rather than as a batch, so an
            // empty list makes no call at all.
            val hpSegment = HarmonyPairEntity(
                id = pair.pairId,
                voiceA = pair.voiceA,
                voiceB = pair.voiceB,
                affirmationId = pair.affirmationId,
                filePath = pair.filePath,
                durationMs = pair.durationMs,
                quality = pair.quality,
                sampleRate = pair.sampleRate,
                sourceBundleId = payload.bundleId,
                checksumSha256 = pair.checksumSha256,
            )
            owner.database.segmentDao().insertHarmonyPair(hpSegment)
        }

        // 6. Upsert bundle record
        owner.upsertBundleInstall(payload)
    }
}
