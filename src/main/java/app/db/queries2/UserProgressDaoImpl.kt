/*
 * Implements UserProgressDao by handing small query and writer function objects to Room's
 * performSuspending or createFlow on db. In performSuspending the two flags are read-only and then
 * in-transaction, so getProgress reads outside a transaction and every write runs inside one.
 * getProgressFlow re-runs its query whenever the user_progress table changes.
 */
package app.db.queries2

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.profile.data.UtilityHelper
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.data.db.UserProgressDao
import com.dalsatro.app.data.db.UserProgressEntity
import kotlinx.coroutines.flow.Flow

/**
 * User Progress DAO implementation
 */
class UserProgressDaoImpl(__db: AppDatabase_Impl) : UserProgressDao {

    val converters = UtilityHelper(14)

    val db: AppDatabase_Impl = __db

    val insertAdapter = EntityInserter(this, 1)

    val deleteAdapter = EntityUpdateAdapter(3)

    val updateAdapter = DownloadQueueUpdateAdapter(this, 1)

    override suspend fun addExperience(userId: String, experience: Int) {
        performSuspending(db, false, true, RecordQueries(userId, experience, 0))
    }

    override suspend fun delete(entity: UserProgressEntity) {
        performSuspending(db, false, true, UserProgressWriter(this, entity, 1))
    }

    /**
     * The untyped result of the query object is cast, so it must be a UserProgressEntity or null.
     */
    override suspend fun getProgress(userId: String): UserProgressEntity? =
        performSuspending(db, true, false, UserProgressQuery(userId, this, 1)) as UserProgressEntity?

    @Suppress("UNCHECKED_CAST")
    override fun getProgressFlow(userId: String): Flow<UserProgressEntity?> =
        createFlow(db, false, arrayOf("user_progress"), UserProgressQuery(userId, this, 0)) as Flow<UserProgressEntity?>

    override suspend fun insert(entity: UserProgressEntity) {
        performSuspending(db, false, true, UserProgressWriter(this, entity, 2))
    }

    override suspend fun update(entity: UserProgressEntity) {
        performSuspending(db, false, true, UserProgressWriter(this, entity, 0))
    }

    override suspend fun updateAchievements(userId: String, achievements: String) {
        performSuspending(db, false, true, AffirmationQueries(0, achievements, userId))
    }
}
