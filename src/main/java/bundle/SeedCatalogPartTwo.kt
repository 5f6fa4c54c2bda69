/*
 * Seeds the catalog tables from a bundle manifest and labels every segment as voice "FF" and
 * perspective "I", whatever the manifest says. It then reconciles UX categories, which come from
 * payload.categories rather than payload.content. Entity lists are built from the manifest and
 * written through the owner's DAOs in a fixed order. The owner's bundle-install upsert comes last,
 * so it happens only after every earlier write has returned.
 */
package bundle

import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.FragmentPmLinkEntity
import com.velroren.sdk.android.data.db.FragmentSfLinkEntity
import com.velroren.sdk.android.data.db.HarmonyPairEntity
import com.velroren.sdk.android.data.db.SegmentEntity
import com.velroren.sdk.android.data.db.UxCategoryEntity

/**
 * Seeds catalog tables from a bundle, storing all segments as FF and merging UX categories.
 */
internal class SeedCatalogPartTwo(private val payload: BundleManifest, private val owner: MultiTypeAdapter) {

    /**
     * Any exception from a DAO call propagates out of this suspend function, so the bundle record
     * from step 7 is not upserted on that run.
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

        // 2. Insert segments as FF
        val segmentEntities = content.segments.map { seg ->
            SegmentEntity(
                id = seg.id,
                affirmationId = seg.affirmationId,
                voice = "FF",
                perspective = "I",
                filePath = seg.filePath,
                durationMs = seg.durationMs,
                sampleRate = seg.sampleRate,
                format = seg.format,
                fileSizeBytes = seg.fileSizeBytes,
                checksumSha256 = seg.checksumSha256,
                sourceBundleId = payload.bundleId,
            )
        }
        // The manifest's seg.voice and seg.perspective are ignored here, so an id such as "sf_3"
        // is still stored as FF with perspective "I". Each segment's source is payload.bundleId.
        owner.database.segmentDao().insertSegments(segmentEntities)

        // 3. Insert fragment-to-PM links
        if (content.fragmentPmLinks.isNotEmpty()) {
            // An empty link list skips the DAO call instead of passing it an empty list.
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
            // Harmony pairs are written with one DAO call per pair, so an empty harmonyPairs list
            // makes no call.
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

        // 6. Upsert UX categories from the bundle manifest: existing entries get their
        //    artworkPath updated, missing ones are created with the manifest metadata.
        for (cat in payload.categories) {
            // Each manifest category is looked up by its slug, and that lookup picks between
            // updating the existing row and creating a new one.
            val existing = owner.database.uxCategoryDao().getCategoryBySlug(cat.slug)
            // An existing row keeps its displayName, emoji and sortOrder. Only artworkPath can
            // change, and only when the manifest supplies an artwork file.
            if (existing != null) {
                // A category with no artwork keeps the stored path.
                cat.artwork?.file?.let { owner.database.uxCategoryDao().updateArtworkPath(cat.slug, it) }
            } else {
                // A new row gets a fixed emoji and a sortOrder taken from sortOrderHint, falling
                // back to 99. For example, a hint of null gives 99 and a hint of 3 gives 3.
                // artworkPath is stored as null when the manifest has no artwork file.
                owner.database.uxCategoryDao().upsert(
                    UxCategoryEntity(
                        slug = cat.slug,
                        displayName = cat.displayName,
                        emoji = "\u2728",
                        sortOrder = cat.sortOrderHint ?: 99,
                        artworkPath = cat.artwork?.file,
                    )
                )
            }
        }

        // 7. Upsert bundle record
        owner.upsertBundleInstall(payload)
    }
}
