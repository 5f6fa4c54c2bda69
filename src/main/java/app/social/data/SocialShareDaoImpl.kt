package app.social.data

import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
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
        val query = SocialShareQuery(3)
        // The arguments are read-only true and in-transaction false. Writes below pass false and
        // true. The callback returns Any?, so the kind must match a count query or the cast fails.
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
        val query = SocialShareQuery(0)
        return performSuspending(database, true, false, query) as Int
    }

    override suspend fun countTrialsGrantedByPlatform(platform: String): Int {
        val query = DbQuery(platform, 12)
        return performSuspending(database, true, false, query) as Int
    }

    override suspend fun deleteAll() {
        // ApiResponseMapper's kind 28 (R8 merged it with billing mappers that can't compile yet): the same delete.
        performSuspending(database, false, true) { connection ->
            connection.prepare("DELETE FROM social_shares").use { it.step() }
            Unit
        }
    }

    override suspend fun getAll(): List<SocialShareEntity> {
        // Kind 2 shares its SQL with kind 1 in observeAll, so both return newest first.
        val query = SocialShareQuery(2)
        return performSuspending(database, true, false, query) as List<SocialShareEntity>
    }

    override suspend fun getUnconfirmed(): List<SocialShareEntity> {
        // ApiResponseMapper's kind 29 (its last case), run here: unconfirmed shares, oldest first. The getters read by
        // column position, so the select list order must stay in step with them.
        return performSuspending(database, true, false) { connection ->
            val c = connection.prepare("SELECT `social_shares`.`id` AS `id`, `social_shares`.`platform` AS `platform`, `social_shares`.`post_id_hash` AS `post_id_hash`, `social_shares`.`trust_level` AS `trust_level`, `social_shares`.`share_text_hash` AS `share_text_hash`, `social_shares`.`attested_at_ms` AS `attested_at_ms`, `social_shares`.`trial_granted` AS `trial_granted`, `social_shares`.`trial_days_granted` AS `trial_days_granted`, `social_shares`.`server_confirmed` AS `server_confirmed`, `social_shares`.`device_id_hash` AS `device_id_hash`, `social_shares`.`bundle_id` AS `bundle_id`, `social_shares`.`share_type` AS `share_type` FROM social_shares WHERE server_confirmed = 0 ORDER BY attested_at_ms ASC")
            val out = ArrayList<SocialShareEntity>()
            try {
                while (c.step()) {
                    out.add(
                        SocialShareEntity(
                            id = c.getLong(0),
                            platform = c.getText(1),
                            postIdHash = c.getText(2),
                            trustLevel = c.getText(3),
                            shareTextHash = c.getText(4),
                            attestedAtMs = c.getLong(5),
                            trialGranted = c.getLong(6).toInt() != 0,
                            trialDaysGranted = c.getLong(7).toInt(),
                            serverConfirmed = c.getLong(8).toInt() != 0,
                            deviceIdHash = c.getText(9),
                            bundleId = if (c.isNull(10)) null else c.getText(10),
                            shareType = c.getText(11)
                        )
                    )
                }
            } finally { c.close() }
            out
        }
    }

    override suspend fun insert(entity: SocialShareEntity): Long {
        val query = { connection: SQLiteConnection -> insertAdapter.insertAndReturnId(connection, entity) }
        return performSuspending(database, false, true, query)
    }

    override suspend fun markConfirmed(ids: List<Long>) {
        val builder = StringBuilder()
        builder.append("UPDATE social_shares SET server_confirmed = 1 WHERE id IN (")
        // This appends one placeholder per id. For example, three ids give "WHERE id IN (?,?,?)".
        appendPlaceholders(builder, ids.size)
        val sql = builder.append(")").toString()
        val runner = StatementRunner(9, sql, ids)
        performSuspending(database, false, true, runner)
    }

    override fun observeAll(): Flow<List<SocialShareEntity>> {
        val tableNames = arrayOf("social_shares")
        // The Flow re-runs kind 1 whenever Room reports a change to social_shares.
        val query = SocialShareQuery(1)
        return createFlow(database, false, tableNames, query) as Flow<List<SocialShareEntity>>
    }
}
