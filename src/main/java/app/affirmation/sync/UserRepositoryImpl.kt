package app.affirmation.sync

import android.util.Log
import affirmation.RecordingsStorageSummary
import affirmation.UserRepository
import com.velroren.sdk.android.data.db.AffirmationDao
import com.velroren.sdk.android.data.db.FragmentPmLinkDao
import com.velroren.sdk.android.data.db.UserDao
import com.velroren.sdk.android.data.db.UserOverrideEntity
import com.velroren.sdk.android.data.db.UserProfileEntity
import com.velroren.sdk.android.data.db.UserRecordingEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mappers.toEntity
import mappers.toUserRecording
import app.journey3.Perspective
import app.journey3.UserProfile
import app.journey3.UserRecording
import app.journey3.Worldview
import java.io.File

/**
 * UserRepository implementation backed by the DAOs.
 */
class UserRepositoryImpl(
    val userDao: UserDao,
    private val affirmationDao: AffirmationDao,
    /** Optional PM-to-fragment link lookup. */
    private val fragmentPmLinkDao: FragmentPmLinkDao? = null,
    private val recordingPathResolver: RecordingPathResolver,
) : UserRepository {

    /**
     * Resolves the stored file path of a recording through [recordingPathResolver].
     * When the resolved path differs, a copy with that path is returned; on any
     * failure the recording is returned unchanged.
     */
    private fun resolveRecordingPath(recording: UserRecording): UserRecording =
        try {
            val resolved = recordingPathResolver.resolve(recording.filePath)
            if (resolved != recording.filePath) {
                recording.copy(filePath = resolved)
            } else {
                recording
            }
        } catch (e: Exception) {
            // Any exception from the resolver is swallowed, so callers may receive the stored,
            // unresolved path.
            recording
        }

    override fun resolveRecordingPath(path: String): String = recordingPathResolver.resolve(path)

    /**
     * Maps the OPEN worldview to SECULAR. Returns the same profile when nothing changes.
     */
    private fun normalizeProfile(profile: UserProfile): UserProfile {
        val normalized = if (profile.worldview == Worldview.OPEN) Worldview.SECULAR else profile.worldview
        return if (normalized != profile.worldview) profile.copy(worldview = normalized) else profile
    }

    override suspend fun applyBeliefSystems(
        userId: String,
        beliefSystems: List<String>,
        previousBeliefSystems: List<String>
    ) {
        if (previousBeliefSystems.isNotEmpty()) {
            // Old overrides are removed for IDs matched by the previous belief systems, widened
            // through collectRelatedAffirmationIds like the new ones below.
            val prevIds = affirmationDao.getAffirmationIdsByBeliefSystems(previousBeliefSystems)
                .flatMap { collectRelatedAffirmationIds(it) }.distinct()
            if (prevIds.isNotEmpty()) userDao.deleteOverridesByAffirmationIds(userId, prevIds)
        }
        // An empty list only clears the previous overrides and adds none.
        if (beliefSystems.isEmpty()) return
        val baseIds = affirmationDao.getAffirmationIdsByBeliefSystems(beliefSystems)
        if (baseIds.isEmpty()) return
        val allIds = baseIds.flatMap { collectRelatedAffirmationIds(it) }.toSet()
        // Each matched affirmation, together with its related IDs, is disabled with weight 0. The
        // set collapses IDs shared by several base affirmations.
        userDao.insertOverrides(allIds.map { UserOverrideEntity(userId, it, false, 0.0f) })
    }

    override suspend fun setCategoryEnabled(userId: String, categoryId: String, enabled: Boolean) {
        val baseIds = affirmationDao.getAffirmationIdsByCategory(categoryId)
        if (baseIds.isEmpty()) return
        val allIds = baseIds.flatMap { collectRelatedAffirmationIds(it) }.toSet()
        userDao.insertOverrides(allIds.map {
            // An enabled category gets weight 1.0 and a disabled one 0.0, replacing any earlier
            // weight on those rows.
            UserOverrideEntity(userId, it, enabled, if (enabled) 1.0f else 0.0f)
        })
    }

    override suspend fun countRecordingsForAffirmation(userId: String, affirmationId: String): Int =
        userDao.getRecordingsForAffirmation(userId, affirmationId).size

    override suspend fun deleteRecordingFile(recordingId: String) {
        try {
            val entity = userDao.getRecordingById(recordingId)
            if (entity != null && entity.filePath.isNotBlank()) {
                val file = File(entity.filePath)
                if (file.exists() && !file.delete()) {
                    Log.w("UserRepositoryImpl", "RI-02: Failed to delete recording file: ${entity.filePath}")
                }
            }
        } catch (e: Exception) {
            Log.w("UserRepositoryImpl", "RI-02: Error deleting recording file for $recordingId", e)
        }
        // The row is deleted even when the file lookup or delete throws or fails, so a file can
        // outlive its row.
        userDao.deleteRecording(recordingId)
    }

    override suspend fun getNonDefaultWeights(userId: String): Map<String, Float> =
        userDao.getNonDefaultWeights(userId).associate { it.affirmationId to it.frequencyWeight }

    override suspend fun getAlarmRecordings(userId: String): List<UserRecording> =
        userDao.getAlarmRecordings(userId).map { it.toUserRecording() }

    override suspend fun getOverrideMap(userId: String): Map<String, Boolean> =
        userDao.getAllOverrides(userId).associate { it.affirmationId to it.enabled }

    override suspend fun loadProfile(userId: String): UserProfile? {
        val entity = userDao.getProfile(userId) ?: return null
        // valueOf throws IllegalArgumentException for a stored name that is not a Worldview
        // constant, even after uppercasing.
        val storedWorldview = Worldview.valueOf(entity.worldview.uppercase())
        val loaded = normalizeProfile(
            UserProfile(
                entity.userId,
                entity.displayName,
                entity.gender,
                storedWorldview,
                entity.iVoicePreference,
                entity.encryptRecordings,
                entity.createdAt,
                entity.updatedAt,
            )
        )
        // Persist the worldview migration so it is applied only once.
        if (loaded.worldview != storedWorldview) {
            // The write happens only when normalization changed the worldview, so later loads read
            // SECULAR directly.
            userDao.insertProfile(loaded.toEntity())
        }
        return loaded
    }

    override suspend fun getRecordedAffirmationIds(userId: String): Set<String> =
        userDao.getRecordedAffirmationIds(userId).toSet()

    override suspend fun countUserRecordings(userId: String): Int = userDao.countUserRecordings(userId)

    override suspend fun loadRecordingsForAffirmation(userId: String, affirmationId: String): List<UserRecording> {
        val recordings = userDao.getRecordingsForAffirmation(userId, affirmationId)
            .map { it.toUserRecording() }
        // Only path resolution is moved to the IO dispatcher; the DAO read runs in the caller's
        // context.
        return withContext(Dispatchers.IO) {
            recordings.map { resolveRecordingPath(it) }
        }
    }

    override suspend fun getStorageUsage(userId: String): RecordingsStorageSummary {
        val paths = userDao.getRecordingFilePathsByUser(userId)
        val total = paths.sumOf { p ->
            if (p.isBlank()) 0L else {
                val f = java.io.File(p)
                if (f.isFile) f.length() else 0L
            }
        }
        return RecordingsStorageSummary(
            paths.size,
            total,
        )
    }

    override suspend fun getUserRecordings(
        userId: String,
        resolvePaths: Boolean,
    ): List<UserRecording> {
        val raw = userDao.getUserRecordings(userId).map { it.toUserRecording() }
        if (!resolvePaths) return raw
        // Resolve the stored paths on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            raw.map { resolveRecordingPath(it) }
        }
    }

    override suspend fun saveRecording(recording: UserRecording) {
        // RI-04: validate perspective before persisting.
        // I = US recording (user's own voice — [I] TTS substituted to [U]).
        // You = UY recording (partner's voice — [You] substituted to [Y]).
        require(recording.perspective == Perspective.I || recording.perspective == Perspective.You) {
            "RI-04: Invalid recording perspective '${recording.perspective}'. " +
            "Must be I (for US voice substitution) or You (for UY voice substitution)."
        }
        // A row is valid only as an affirmation recording (kind="affirmation" with
        // an aff_/ua_ affirmationId) or an alarm recording (kind="alarm" with a
        // null affirmationId). Refuse to persist anything else.
        val kind = recording.kind
        val affId = recording.affirmationId
        val valid = when (kind) {
            "affirmation" ->
                affId != null && !affId.isBlank() && (affId.startsWith("aff_") || affId.startsWith("ua_"))
            "alarm" -> affId == null
            else -> false
        }
        if (!valid) {
            Log.w(
                "UserRepositoryImpl",
                "Refusing recording ${recording.recordingId}: affirmationId=$affId kind=$kind"
            )
            return
        }

        // Look up the previous row for this primary key, if any.
        val old = try {
            userDao.getRecordingById(recording.recordingId)
        } catch (e: Exception) {
            Log.w("UserRepositoryImpl", "RI-03: Error looking up previous recording for ${recording.recordingId}", e)
            null
        }

        // Never persist a path inside the decoded-recordings cache.
        val slashPath = recording.filePath.replace('\\', '/')
        // This check runs after the old row is read but before its file is removed, so a refused
        // cache path leaves both the existing row and its file untouched.
        if (slashPath.contains("/decoded_recordings/") || slashPath.endsWith("/decoded_recordings")) {
            Log.w(
                "UserRepositoryImpl",
                "Refusing decoded-cache path for ${recording.recordingId}; file_path and override_active unchanged"
            )
            return
        }

        // Delete the previous row's file when the path changes.
        if (old != null && old.filePath != recording.filePath) {
            val f = java.io.File(old.filePath)
            if (f.exists()) f.delete()
        }

        val normalized = recording

        val entity = UserRecordingEntity(
            id = normalized.recordingId,
            userId = normalized.userId,
            affirmationId = normalized.affirmationId,
            customText = normalized.customText,
            perspective = normalized.perspective.name,
            filePath = normalized.filePath,
            durationMs = normalized.durationMs,
            createdAt = normalized.createdAt,
            rmsDb = normalized.rmsDb,
            peakDb = normalized.peakDb,
            gainAdjustmentDb = normalized.gainAdjustmentDb,
            sampleRate = normalized.sampleRate,
            overrideActive = normalized.overrideActive,
            kind = normalized.kind
        )
        userDao.insertRecording(entity)

        // A new active recording supersedes earlier takes of the same kind and
        // perspective: delete the active ones, or else the newest one, with their files.
        if (old == null && normalized.overrideActive && affId != null) {
            try {
                val priors = userDao.getRecordingsForAffirmation(normalized.userId, affId)
                    .filter { it.id != normalized.recordingId &&
                        it.kind == normalized.kind &&
                        it.perspective == normalized.perspective.name }
                val toDelete = priors.filter { it.overrideActive }
                    .ifEmpty { listOfNotNull(priors.maxByOrNull { it.createdAt ?: Long.MIN_VALUE }) }
                for (orphan in toDelete) {
                    val f = java.io.File(orphan.filePath)
                    if (f.isFile) f.delete()
                    userDao.deleteRecording(orphan.id)
                }
            } catch (e: Exception) {
                Log.w("UserRepositoryImpl", "P1.0b.2: failed to supersede prior recordings for $affId", e)
            }
        }

        // Keep at most five inactive takes per (user, affirmation, kind); delete the
        // rest with their files. Failures are only logged.
        affId?.let { entityId ->
            try {
                val inactive = userDao.getInactiveRecordingsForAffirmation(
                    normalized.userId,
                    entityId,
                    normalized.kind,
                )
                if (inactive.size > 5) {
                    // Keeps the first five rows in the order the DAO returns them. For example,
                    // eight inactive takes means the last three are deleted, files first, then
                    // rows.
                    for (orphan in inactive.drop(5)) {
                        val file = java.io.File(orphan.filePath)
                        if (file.isFile) file.delete()
                        userDao.deleteRecording(orphan.id)
                    }
                }
            } catch (e: Exception) {
                Log.w(
                    "UserRepositoryImpl",
                    "C3: failed to cap inactive takes for $entityId",
                    e,
                )
            }
        }
    }

    override suspend fun collectRelatedAffirmationIds(id: String): Set<String> {
        // The result always contains id itself, even when no affirmation row exists for it.
        val related = mutableSetOf(id)
        // If [id] is a fragment PM, also include its linked fragment pair IDs
        // with the "cp_" prefix removed.
        fragmentPmLinkDao?.getFragmentsForPm(id)?.forEach { link ->
            related.add(link.removePrefix("cp_"))
        }
        // A missing affirmation or sibling group still returns id plus any fragment links found
        // above.
        val entity = affirmationDao.getAffirmationById(id) ?: return related
        val groupId = entity.siblingGroupId ?: return related
        affirmationDao.getSiblingGroup(groupId).forEach { related.add(it.id) }
        return related
    }

    override suspend fun saveProfile(profile: UserProfile) {
        val entity = normalizeProfile(profile).toEntity()
        userDao.insertProfile(entity)
    }

    override suspend fun setAffirmationWeight(userId: String, affirmationId: String, weight: Float) {
        // Out-of-range weights are clamped, not rejected. For example, 3.5 becomes 2.0 and -1
        // becomes 0.0.
        val clampedWeight = weight.coerceIn(0.0f, 2.0f)
        val existingOverride = userDao.getOverride(userId, affirmationId)
        // Don't re-enable a disabled affirmation by giving it a positive weight;
        // skip the write and return normally.
        if (existingOverride != null && !existingOverride.enabled && clampedWeight > 0.0f) return

        userDao.setAffirmationWeight(userId, affirmationId, clampedWeight)
    }

    override suspend fun setEnabledForAffirmationGroup(userId: String, affirmationId: String, enabled: Boolean) {
        val expandedIds = collectRelatedAffirmationIds(affirmationId)
        val overrides = expandedIds.map { id ->
            UserOverrideEntity(
                userId = userId,
                affirmationId = id,
                enabled = enabled,
                frequencyWeight = if (enabled) 1.0f else 0.0f
            )
        }
        userDao.insertOverrides(overrides)
    }

    override suspend fun setEncryptRecordings(enabled: Boolean) {
        // The profile row's own default id ("local") is the one user on the device.
        val profile = userDao.getProfile("local") ?: UserProfileEntity()
        userDao.insertProfile(profile.copy(encryptRecordings = enabled))
    }
}
