/*
 * Stores and reads user affirmations through the DAO, encrypting text with the cipher on insert
 * and decrypting it on every read, so the domain objects hold plain text and the rows hold cipher
 * text. Reads map each entity to the domain type first and then decrypt. sanitizeStoredTexts
 * re-encrypts legacy rows in place and can run before or after normal traffic.
 */
package app.affirmation.sync

import affirmation.UserAffirmationRepository
import affirmation.UserAffirmationChipRef
import app.db.util.toDomain
import app.journey3.UserAffirmation
import app.security.UaTextCipher
import com.velroren.sdk.android.data.db.UserAffirmationDao
import com.velroren.sdk.android.data.db.UserAffirmationEntity

class AffirmationRepository(
    val dao: UserAffirmationDao,
    private val sanitizer: UaTextCipher,
) : UserAffirmationRepository {

    /**
     * Every read below passes text through sanitizer.decrypt, so callers never receive the stored
     * text unprocessed.
     */
    fun UserAffirmation.sanitize(): UserAffirmation = copy(text = sanitizer.decrypt(text))

    override suspend fun getActiveAffirmations(userId: String): List<UserAffirmation> = dao.getActive(userId).map { it.toDomain().sanitize() }

    override suspend fun getAllAffirmations(userId: String): List<UserAffirmation> = dao.getAll(userId).map { it.toDomain().sanitize() }

    override suspend fun getAffirmationById(id: String): UserAffirmation? = dao.getById(id)?.toDomain()?.sanitize()

    override suspend fun insertAffirmation(affirmation: UserAffirmation) {
        // Only the text changes here; every other field is copied as is, and perspective is stored
        // by its enum name, so renaming an enum constant would stop older rows from matching.
        val sanitized = affirmation.copy(text = sanitizer.encrypt(affirmation.text))
        val entity = UserAffirmationEntity(
            id = sanitized.id,
            userId = sanitized.userId,
            text = sanitized.text,
            perspective = sanitized.perspective.name,
            uxCategory = sanitized.uxCategory,
            customTheme = sanitized.customTheme,
            isActive = sanitized.isActive,
            createdAt = sanitized.createdAt,
            updatedAt = sanitized.updatedAt,
            origin = sanitized.origin,
        )
        dao.insert(entity)
    }

    override suspend fun setActiveState(id: String, isActive: Boolean) {
        // The current wall-clock time is passed to the DAO with the flag, so each toggle carries a
        // fresh timestamp.
        dao.setActive(id, isActive, System.currentTimeMillis())
    }

    /**
     * Chip refs carry no text, so this path skips decryption entirely.
     */
    override suspend fun getChipRefs(userId: String): List<UserAffirmationChipRef> = dao.listChipRefs(userId).map {
        UserAffirmationChipRef(id = it.id, uxCategory = it.uxCategory, isActive = it.isActive)
    }

    override suspend fun deleteByUserId(userId: String) {
        // The DAO receives a user id, not a row id.
        dao.delete(userId)
    }

    /**
     * Encrypts any stored row text that isn't already encrypted. Rows that are already
     * encrypted are skipped.
     *
     * Returns the number of rows updated.
     */
    suspend fun sanitizeStoredTexts(userId: String): Int {
        var updated = 0
        // With three rows of which one is already encrypted, two are updated and 2 is returned; a
        // second call on the same user then returns 0.
        dao.getAll(userId).forEach { entity ->
            if (!sanitizer.isEncrypted(entity.text)) {
                val sanitized = entity.copy(text = sanitizer.encrypt(entity.text))
                // Rows are written one at a time, not in a batch.
                dao.update(sanitized)
                updated++
            }
        }
        return updated
    }
}
