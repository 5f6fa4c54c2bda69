/*
 * Turns a user's recordings and chip references into active or inactive state for affirmation
 * chips and for single recordings. Every method casts the repository interfaces to
 * AffirmationRepository and UserRepositoryImpl and looks only at recordings whose kind is
 * "affirmation". Chip state goes through setActiveState and recording state through
 * userDao.setRecordingOverrideActive. filterByChipSlugs keeps each requested slug whose cluster
 * categories hold a chip in the playable pool, and the companion helpers match a text line against
 * authored affirmations.
 */
package app.bonus

import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import app.affirmation.sync.AffirmationRepository
import app.affirmation.sync.UserRepositoryImpl
import app.coherence.ClusterCatalog
import app.pipeline.SoloPoolPicker
import app.journey3.UserAffirmation
import app.journey3.UserRecording
import kotlin.random.Random

class ChipRecordingRules {

    suspend fun loadAffirmations(
        users: UserRepository,
        userId: String,
        affirmationSlug: String
    ): List<UserRecording> {
        // The cast throws ClassCastException for any other UserRepository implementation, and
        // recordings of any other kind are dropped from the result.
        val impl = users as UserRepositoryImpl
        return impl.loadRecordingsForAffirmation(userId, affirmationSlug)
            .filter { it.kind == "affirmation" }
    }

    suspend fun checkAffirmation(
        affirmations: UserAffirmationRepository,
        users: UserRepository,
        affirmationSlug: String?,
        userId: String
    ) {
        // Null slugs and slugs without the "ua_" prefix leave all state unchanged.
        if (affirmationSlug == null || !affirmationSlug.startsWith("ua_")) return
        val impl = users as UserRepositoryImpl
        val recordings = impl.loadRecordingsForAffirmation(userId, affirmationSlug)
        val hasAffirmationRecording = recordings.any { it.kind == "affirmation" }
        // This method can only deactivate a chip, never activate it.
        if (!hasAffirmationRecording) {
            val repo = affirmations as AffirmationRepository
            repo.setActiveState(affirmationSlug, false)
        }
    }

    suspend fun filterByChipSlugs(
        users: UserRepository,
        affirmations: UserAffirmationRepository,
        userId: String,
        primarySlug: LinkedHashSet<String>
    ): Set<String> {
        // An empty request returns before any repository read.
        if (primarySlug.isEmpty()) return emptySet()
        val pickerModel = SoloPoolPicker(Random.Default)
        val recordings = (users as UserRepositoryImpl).getUserRecordings(userId)
        val refs = (affirmations as AffirmationRepository).getChipRefs(userId)
        // Chip refs marked inactive go to the picker as override-off ids, which it receives when
        // building the pool.
        val overrideOffIds = refs.filter { !it.isActive }.map { it.id }.toSet()

        val pool = pickerModel.buildPlayablePool(
            recordings,
            overrideOffIds
        )
        val poolIds = pool.map { it.affirmationId }.toSet()

        val chipByCategory = refs.groupBy { it.uxCategory }

        val out = LinkedHashSet<String>()
        for (slug in primarySlug) {
            // For example, if a slug maps to categories A and B and the refs in A have ids x and
            // y, the slug is kept when x or y is in the pool; the result keeps the request order.
            val clusterCategories = ClusterCatalog.chipClusterSetWithSecondary(slug)
            val clusterChipIds = clusterCategories
                .flatMap { category ->
                    chipByCategory[category].orEmpty()
                }
                .map { it.id }
                .toSet()
            if (poolIds.any { id -> id in clusterChipIds }) {
                out.add(slug)
            }
        }
        return out
    }

    suspend fun collectChipSlugs(
        users: UserRepository,
        userId: String
    ): Set<String> {
        // Recordings with a null affirmationId are skipped, and duplicate ids collapse into one
        // entry.
        val recordings = (users as UserRepositoryImpl).getUserRecordings(userId)
        return recordings
            .filter { it.kind == "affirmation" }
            .mapNotNull { it.affirmationId }
            .toSet()
    }

    suspend fun applyRecordingOverrides(
        affirmations: UserAffirmationRepository,
        users: UserRepository,
        primaryAffirmationSlug: String,
        enableYourVersion: Boolean,
        userId: String
    ) {
        // "ua_calm_you" and "ua_calm" both give the base "ua_calm", so the chip state is always
        // set on the base slug.
        val baseSlug = primaryAffirmationSlug.removeSuffix("_you")
        (affirmations as AffirmationRepository).setActiveState(baseSlug, enableYourVersion)

        // The base and "_you" slugs are loaded separately, so recordings under either slug are
        // toggled together.
        val yourRecordings = loadAffirmations(users, userId, baseSlug) +
            loadAffirmations(users, userId, "${baseSlug}_you")

        val impl = users as UserRepositoryImpl
        // Enabling turns on one recording per perspective, while disabling turns off every loaded
        // recording.
        if (enableYourVersion) {
            // Prefer the latest duplicate per perspective.
            yourRecordings
                .groupBy { it.perspective }
                .values
                .forEach { selected ->
                    val recording = selected.maxBy { it.createdAt ?: Long.MIN_VALUE }
                    impl.userDao.setRecordingOverrideActive(recording.recordingId, true)
                }
        } else {
            yourRecordings.forEach { recording ->
                impl.userDao.setRecordingOverrideActive(recording.recordingId, false)
            }
        }
    }

    suspend fun applyOverride(
        affirmations: UserAffirmationRepository,
        users: UserRepository,
        recording: UserRecording,
        active: Boolean,
        userId: String
    ) {
        val impl = users as UserRepositoryImpl
        // The override is written before the early returns, so it applies even to chips that are
        // not "ua_" chips.
        impl.userDao.setRecordingOverrideActive(recording.recordingId, active)
        val chipSlug = recording.affirmationId ?: return
        // "_you" variants and slugs without the "ua_" prefix never change the chip state.
        if (!chipSlug.startsWith("ua_") || chipSlug.endsWith("_you")) return
        if (active) {
            (affirmations as AffirmationRepository).setActiveState(chipSlug, true)
            return
        }
        // This recording is excluded from the check, so the chip stays active only if some other
        // affirmation recording still has its override active.
        val remaining = impl.loadRecordingsForAffirmation(userId, chipSlug)
            .any { other ->
                other.recordingId != recording.recordingId &&
                    other.kind == "affirmation" &&
                    other.overrideActive
            }
        if (!remaining) {
            (affirmations as AffirmationRepository).setActiveState(chipSlug, false)
        }
    }

    companion object {
        /** The authored affirmation that a bonus collect [line] resolves to, found by [lookup] (an exact or trimmed match). */
        fun resolveAffirmation(
            line: String,
            authored: List<UserAffirmation>,
            chipSlug: String,
            recordedIds: Set<String>,
            lookup: (String, List<UserAffirmation>, String, Set<String>) -> UserAffirmation?
        ): UserAffirmation? = lookup(line, authored, chipSlug, recordedIds)

        /**
         * Keeps active rows whose normalized text equals the normalized line and whose uxCategory
         * does not contain chipSlug. sortedBy is stable and sorts false before true, so rows that
         * share a recorded status keep their input order. The result is null when no row passes
         * the filters.
         */
        fun findFirstMatch(
            artifactLine: String,
            rows: List<UserAffirmation>,
            chipSlug: String,
            recordedIds: Set<String>,
            normalize: (String) -> String
        ): UserAffirmation? {
            val normalizedAffirmation = normalize(artifactLine)
            return rows.asSequence()
                .filter { it.isActive }
                .filter { normalize(it.text) == normalizedAffirmation }
                .filter { !it.uxCategory.contains(chipSlug) }
                // Rows that are not yet recorded come first.
                .sortedBy { it.id in recordedIds }
                .firstOrNull()
        }
    }
}
