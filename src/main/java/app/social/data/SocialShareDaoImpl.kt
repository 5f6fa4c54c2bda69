/*
 * Implements SocialShareDao over the generated Room database by passing a connection callback to
 * performSuspending on every call. Reads run read-only outside a transaction, while deleteAll,
 * insert and markConfirmed run writable inside one. Small function objects supply the callbacks,
 * and their kind number picks the SQL, as SocialShareQuery shows. observeAll instead hands its
 * query to createFlow keyed on social_shares, so the query is re-run when that table changes.
 * Results come back untyped and are cast to the DAO's return types.
 */
package app.social.data

import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import app.billing2.ApiResponseMapper
import app.data.dao.MultiEntityInsertAdapter
import app.data.dao.StatementRunner
import androidx.sqlite.SQLiteConnection
import app.db.queries2.QueryActions
import app.db.queries2.SocialShareCountQuery
import app.db.queries3.DbQuery
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.social.data.SocialShareDao
import com.dalsatro.app.social.data.SocialShareEntity
import kotlinx.coroutines.flow.Flow

/** Room data access for the `social_shares` table. */
@Suppress("UNCHECKED_CAST")
class SocialShareDaoImpl(__db: AppDatabase_Impl) : SocialShareDao {
    @JvmField
    val database: AppDatabase_Impl = __db

    @JvmField
    val insertAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(7)

    override suspend fun countAll(): Int {
        // Kind 3 counts every row with no filter and gives 0 if no row is stepped.
        val query = SocialShareQuery(3)
        return performSuspending(database, true, false, query) as Int
    }

    override suspend fun countByPlatform(platform: String): Int {
        val query = DbQuery(platform, 11)
        return performSuspending(database, true, false, query) as Int
    }

    override suspend fun countByPlatformInRange(platform: String, startTime: Long, endTime: Long): Int {
        val query = QueryActions(startTime, endTime, platform, 8)
        return performSuspending(database, true, false, query) as Int
    }

    override suspend fun countInRange(startTime: Long, endTime: Long): Int {
        val query = SocialShareCountQuery(startTime, endTime)
        return performSuspending(database, true, false, query) as Int
    }

    override suspend fun countTrialsGranted(): Int {
        // Kind 0 counts only the rows whose trial_granted is 1.
        val query = SocialShareQuery(0)
        return performSuspending(database, true, false, query) as Int
    }

    override suspend fun countTrialsGrantedByPlatform(platform: String): Int {
        val query = DbQuery(platform, 12)
        return performSuspending(database, true, false, query) as Int
    }

    override suspend fun deleteAll() {
        val query = ApiResponseMapper(28)
        performSuspending(database, false, true, query)
    }

    override suspend fun getAll(): List<SocialShareEntity> {
        // Kind 2 maps every row into SocialShareEntity, newest attested_at_ms first.
        val query = SocialShareQuery(2)
        return performSuspending(database, true, false, query) as List<SocialShareEntity>
    }

    override suspend fun getUnconfirmed(): List<SocialShareEntity> {
        val query = ApiResponseMapper(29)
        return performSuspending(database, true, false, query) as List<SocialShareEntity>
    }

    override suspend fun insert(entity: SocialShareEntity): Long {
        // The lambda has the connection-to-result shape that performSuspending expects. Its Long
        // is whatever insertAndReturnId reports.
        val query = { connection: SQLiteConnection -> insertAdapter.insertAndReturnId(connection, entity) }
        return performSuspending(database, false, true, query)
    }

    override suspend fun markConfirmed(ids: List<Long>) {
        val builder = StringBuilder()
        // The statement gets one placeholder per id, so ids [4, 7, 9] give "WHERE id IN (?,?,?)".
        // The list itself goes to StatementRunner together with the SQL.
        builder.append("UPDATE social_shares SET server_confirmed = 1 WHERE id IN (")
        appendPlaceholders(builder, ids.size)
        val sql = builder.append(")").toString()
        val runner = StatementRunner(9, sql, ids)
        performSuspending(database, false, true, runner)
    }

    override fun observeAll(): Flow<List<SocialShareEntity>> {
        val tableNames = arrayOf("social_shares")
        // Kind 1 runs the same ordered select as kind 2. The false argument keeps each re-query
        // outside a transaction.
        val query = SocialShareQuery(1)
        return createFlow(database, false, tableNames, query) as Flow<List<SocialShareEntity>>
    }
}
