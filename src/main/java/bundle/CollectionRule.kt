/*
 * Validates and stores collection bundles. process runs its checks in a fixed order and returns
 * the first ValidationError it meets, so a bundle that breaks several rules reports only the
 * earliest. The one soft check is R10 without a required minimum: it only adds a warning, which
 * gives ValidWithWarnings if nothing fails later. Several checks are switched by
 * manifest.validation, and when that is null, voice coverage runs and harmony pairs are not
 * required. persist runs SeedCatalogPartTwo inside one Room transaction, so an exception rolls
 * back all of its writes.
 */
package bundle

import androidx.room.withTransaction
import com.velroren.sdk.android.data.db.CatalogDatabase

/** Rule: collection bundles contain a full set of audio, artwork, and CE transitions. */
object CollectionRule : BundleHandler {
    override val type = "collection"
    override val isExclusive = false
    override val isRetryable = false

    val REQUIRED_KINDS = setOf(BundleSection.SEGMENTS, BundleSection.ARTWORK)

    override suspend fun process(manifest: BundleManifest, validator: BundleValidator): ValidationResult {
        val warnings = arrayListOf<String>()
        val content = manifest.content
        val affirmations = content.affirmations

        // Basic presence checks
        if (affirmations.isEmpty()) {
            // An empty affirmation list is rejected before any segment or delta check runs.
            return ValidationError("collection bundle must contain at least one affirmation.")
        }
        val segments = content.segments

        val v = manifest.validation

        // R8: Voice coverage — each affirmation must have segments for all 4 voices
        if (v == null || v.voiceCoverage) {
            val allVoices = BundleValidator.VOICE_CODES
            val segmentsByAff = segments.groupBy { it.affirmationId }
            for (affId in affirmations.map { it.affirmationId }) {
                // An affirmation with no segments gets an empty set, so every voice code counts as
                // missing.
                val coveredVoices = segmentsByAff[affId]?.map { it.voice }?.toSet() ?: emptySet()
                // Set difference: if VOICE_CODES holds four codes and segments cover three,
                // missing holds the fourth.
                val missing = allVoices - coveredVoices
                if (missing.isNotEmpty()) {
                    return ValidationError(
                        "R8: Affirmation '$affId' missing voice coverage: $missing. " +
                            "All four voices (PM, PF, SF, FF) are required.",
                    )
                }
            }
        }

        // R9: No placeholder audio segments may exist
        for (segment in segments) {
            // Any single placeholder rejects the bundle, whatever the validation flags say.
            if (segment.isPlaceholder) {
                return ValidationError(
                    "R9: Segment '${segment.id}' (affirmation='${segment.affirmationId}', " +
                        "voice='${segment.voice}') is marked is_placeholder=true. " +
                        "Remove all placeholders before publishing.",
                )
            }
        }

        // R11: Voice actor metadata — every segment must declare which voice actor recorded it
        for (segment in segments) {
            // Null, empty and whitespace-only IDs all fail this check.
            if (segment.voiceActorId.isNullOrBlank()) {
                return ValidationError(
                    "R11: Segment '${segment.id}' (voice='${segment.voice}') is missing " +
                        "voice_actor_id. All segments in a collection must declare a voice actor.",
                )
            }
        }
        val coherence = content.coherenceDelta
        // R7 applies only to a delta that adds affirmations; a delta that adds nothing takes the
        // else branch, like a missing delta, and fails when ceDeltaRequired is true.
        if (coherence != null && coherence.addedAffirmations.isNotEmpty()) {
            for (newAff in coherence.addedAffirmations) {
                // R7: Each new affirmation must have at least 1 inbound AND 1 outbound CE edge.
                // "Inbound" = some other affirmation includes this one's ID in their transitions.
                if (newAff.transitionScores.isEmpty()) {
                    return ValidationError(
                        "R7: New affirmation '${newAff.id}' has 0 outbound CE edges. At least 1 is required.",
                    )
                }
                // Inbound edges are other added affirmations whose transitionScores name this ID,
                // plus updated score maps that contain it; self-edges are excluded. For example,
                // if B lists A and one updated map contains A, inbound is 2.
                val inbound = coherence.addedAffirmations.count {
                    it.id != newAff.id && it.transitionScores.containsKey(newAff.id)
                } + coherence.updatedTransitionScores.count { (_, tMap) ->
                    tMap.containsKey(newAff.id)
                }
                if (inbound == 0) {
                    return ValidationError(
                        "R7: New affirmation '${newAff.id}' has 0 inbound CE edges. " +
                            "Add at least 1 transition pointing to this affirmation.",
                    )
                }
            }
        } else if (v != null && v.ceDeltaRequired) {
            // If ce_delta_required is set but no delta is present, fail.
            return ValidationError(
                "R7: validation.ce_delta_required=true but no CE delta is present in this bundle.",
            )
        }

        // R10: Harmony pair coverage — every affirmation should have at least 1 harmony pair
        val affsWithPairs = content.harmonyPairs.map { it.affirmationId }.toSet()
        val noPairs = affirmations.filter { it.affirmationId !in affsWithPairs }
        // Defaults to 0 when validation or harmonyPerAffMin is absent, so that a missing pair is
        // only a warning.
        val harmonyMin = v?.harmonyPerAffMin ?: 0
        if (noPairs.isNotEmpty()) {
            // Lists at most five IDs in the message, while the count still covers all of them.
            val sample = noPairs.map { it.affirmationId }.take(5)
            if (harmonyMin > 0) {
                return ValidationError(
                    "R10: ${noPairs.size} affirmation(s) have no harmony pairs " +
                        "(required >= $harmonyMin): $sample",
                )
            }
            warnings.add("R10: ${noPairs.size} affirmation(s) have no harmony pairs: $sample")
        }
        // R12: Limit same-category CE edges and require enough distinct bridge words
        if (coherence != null && coherence.addedAffirmations.isNotEmpty()) {
            // Categories come only from content.affirmations; if an ID repeats, associate keeps
            // the last entry.
            val affCategories = affirmations.associate { it.affirmationId to it.uxCategory }
            for (newAff in coherence.addedAffirmations) {
                // Added affirmations with no listed category are skipped, and a target ID with no
                // category never counts as same-category.
                val srcCat = affCategories[newAff.id] ?: continue
                val totalEdges = newAff.transitionScores.size
                if (totalEdges == 0) continue
                val sameCatEdges = newAff.transitionScores.keys.count { tid -> affCategories[tid] == srcCat }
                // With 2 of 5 edges in the same category the ratio is 0.4 and is rejected; 1 of 3
                // gives about 0.33 and passes.
                val ratio = sameCatEdges.toFloat() / totalEdges
                if (ratio > 0.35f) {
                    return ValidationError(
                        "R12: Affirmation '${newAff.id}' has ${(ratio * 100).toInt()}% same-category " +
                            "CE edges (max 35%). Add cross-category transitions to improve diversity.",
                    )
                }
            }
            // Bridge words are the distinct keys of addedPfKeywords, checked once per delta after
            // the per-affirmation loop.
            val newWords = coherence.addedPfKeywords.keys
            if (newWords.size < 3) {
                return ValidationError(
                    "R12: Bridge word diversity too low: ${newWords.size} distinct bridge words " +
                        "in added_pf_keywords (minimum 3 required).",
                )
            }
        }

        // Audio archive requirement: if segments are declared, an audio archive must be present
        val archives = manifest.assets.archives
        // Matches the kind by the exact string "audio"; a bundle without segments needs no
        // archive.
        if (segments.isNotEmpty() && !archives.any { it.kind == "audio" }) {
            return ValidationError(
                "collection bundle has segments but no 'audio' archive declared in assets.archives.",
            )
        }

        // Reached only when every hard check passed.
        return when {
            warnings.isEmpty() -> ValidationSuccess
            else -> ValidWithWarnings(warnings)
        }
    }

    override suspend fun persist(manifest: BundleManifest, adapter: MultiTypeAdapter) {
        (adapter.delegate as CatalogDatabase).withTransaction {
            // Builds the seeder and invokes it inside the transaction.
            SeedCatalogPartTwo(manifest, adapter)()
        }
    }

}
