/*
 * Resolves a bonus slug or text to a user affirmation id, either reusing a matching row or
 * inserting a new one. resolveBonusSubject first tries a catalog item addressed by the slug, then
 * a row named by a "ua_" slug, then groupName. Text is matched through
 * ChipRecordingRules.findFirstMatch before it falls back to requestBonus, and newId runs only when
 * a row is inserted.
 */
package app.bonus

import affirmation.UserAffirmationRepository
import app.journey3.Perspective
import app.journey3.UserAffirmation

object BonusSubjectLoader {

    suspend fun resolveBonusSubject(
        catalog: BonusCatalog,
        repo: UserAffirmationRepository,
        subjectSlug: String,
        groupName: String?,
        userId: String,
        nowMs: Long,
        newId: () -> String,
        touchedPackIds: Set<String>,
    ): BonusState {
        // parseBonusId yields a subject slug and an index into that subject's flattened items; an
        // out-of-range index leaves group null.
        val parsed = BonusCollections.parseBonusId(subjectSlug)
        val subject = parsed?.let { catalog.findSubject(it.first) }
        val group = if (parsed != null && subject != null) {
            subject.collectItems().getOrNull(parsed.second)
        } else null

        val providedText = group ?: groupName
        // A "ua_" slug may arrive with no text because it can still resolve by id further down.
        if (providedText.isNullOrBlank() && !subjectSlug.startsWith("ua_")) return BonusState.NotFound

        val allUserAffirmations = repo.getAllAffirmations(userId)
        val allCatalogItems = if (subject != null) {
            subject.collectItems()
        } else catalog.subjects.flatMap { it.collectItems() }
        val trimmed = allCatalogItems.map { it.trim() }
        // Example: items "calm" and " calm " trim to the same string, so every text is trimmed
        // before matching; with no such clash, texts are compared exactly as given.
        val hasDuplicates = trimmed.size != trimmed.distinct().size
        val dedupText: (String) -> String = if (hasDuplicates) { t -> t.trim() } else { t -> t }

        // Item picked by index from a catalog subject
        if (group != null) {
            val normalizedText = dedupText(group)
            // group is non-null only when subject was found, so this assertion holds.
            val chipSlug = subject!!.chipSlug
            val existing = ChipRecordingRules.findFirstMatch(
                artifactLine = normalizedText,
                rows = allUserAffirmations,
                chipSlug = chipSlug,
                recordedIds = touchedPackIds,
                normalize = dedupText,
            )
            if (existing != null) return BonusState.Ready(existing.id)
            return requestBonus(repo, newId(), userId, normalizedText, chipSlug, nowMs)
        }

        // Slug referring to an existing user affirmation
        if (subjectSlug.startsWith("ua_")) {
            val existing = repo.getAffirmationById(subjectSlug)
            // Rows of origin "custom" or "iamn" are not returned by id and instead fall through to
            // text matching.
            if (existing != null && existing.origin != "custom" && existing.origin != "iamn") {
                return BonusState.Ready(existing.id)
            }
        }

        val normalizedText = providedText?.let { dedupText(it) }
        if (normalizedText.isNullOrBlank()) return BonusState.NotFound

        // Free text with no catalog subject is filed under the "custom" chip.
        val chipSlug = subject?.chipSlug ?: "custom"
        val existing = ChipRecordingRules.findFirstMatch(
            artifactLine = normalizedText,
            rows = allUserAffirmations,
            chipSlug = chipSlug,
            recordedIds = touchedPackIds,
            normalize = dedupText,
        )
        if (existing != null) return BonusState.Ready(existing.id)
        return requestBonus(repo, newId(), userId, normalizedText, chipSlug, nowMs)
    }

    suspend fun requestBonus(
        repo: UserAffirmationRepository,
        id: String,
        userId: String,
        text: String,
        chipSlug: String,
        nowMs: Long,
    ): BonusState.Ready {
        // The new row is private, first-person, marked origin "bonus", and has both its created
        // and updated times set to nowMs.
        val placeholder = UserAffirmation(
            id = id,
            userId = userId,
            text = text,
            perspective = Perspective.I,
            uxCategory = chipSlug,
            voiceChosen = null,
            isPrivate = true,
            createdAt = nowMs,
            updatedAt = nowMs,
            origin = "bonus",
        )
        repo.insertAffirmation(placeholder)
        return BonusState.Ready(id)
    }
}
