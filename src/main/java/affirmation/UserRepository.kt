package affirmation

import app.journey3.UserProfile
import app.journey3.UserRecording

/** The user's profile, overrides and recordings; implemented by [app.affirmation.sync.UserRepositoryImpl]. */
interface UserRepository {
    suspend fun applyBeliefSystems(userId: String, beliefSystems: List<String>, previousBeliefSystems: List<String>)

    suspend fun setCategoryEnabled(userId: String, categoryId: String, enabled: Boolean)

    suspend fun countRecordingsForAffirmation(userId: String, affirmationId: String): Int

    suspend fun deleteRecordingFile(recordingId: String)

    suspend fun getNonDefaultWeights(userId: String): Map<String, Float>

    suspend fun getAlarmRecordings(userId: String): List<UserRecording>

    suspend fun getOverrideMap(userId: String): Map<String, Boolean>

    suspend fun loadProfile(userId: String): UserProfile?

    suspend fun getRecordedAffirmationIds(userId: String): Set<String>

    /** How many recordings the user holds (the Home hero card's count). */
    suspend fun countUserRecordings(userId: String): Int

    suspend fun loadRecordingsForAffirmation(userId: String, affirmationId: String): List<UserRecording>

    suspend fun getStorageUsage(userId: String): RecordingsStorageSummary

    /** The path a stored recording file plays from (see RecordingPathResolver). */
    fun resolveRecordingPath(path: String): String

    suspend fun getUserRecordings(userId: String, resolvePaths: Boolean = true): List<UserRecording>

    suspend fun saveRecording(recording: UserRecording)

    suspend fun collectRelatedAffirmationIds(id: String): Set<String>

    suspend fun saveProfile(profile: UserProfile)

    suspend fun setAffirmationWeight(userId: String, affirmationId: String, weight: Float)

    suspend fun setEnabledForAffirmationGroup(userId: String, affirmationId: String, enabled: Boolean)

    /** Whether new recordings are stored encrypted (the privacy step of onboarding sets it). */
    suspend fun setEncryptRecordings(enabled: Boolean)
}
