/*
 * Declares suspend reads and writes of the user's own affirmations. Every read is scoped by user
 * id except getAffirmationById, which looks one up by its id and may return null.
 */
package affirmation

import app.journey3.UserAffirmation

/** The user's own written affirmations; implemented by [app.affirmation.sync.AffirmationRepository]. */
interface UserAffirmationRepository {
    suspend fun getActiveAffirmations(userId: String): List<UserAffirmation>

    suspend fun getAllAffirmations(userId: String): List<UserAffirmation>

    suspend fun getAffirmationById(id: String): UserAffirmation?

    suspend fun insertAffirmation(affirmation: UserAffirmation)

    suspend fun setActiveState(id: String, isActive: Boolean)

    suspend fun getChipRefs(userId: String): List<UserAffirmationChipRef>

    suspend fun deleteByUserId(userId: String)
}
