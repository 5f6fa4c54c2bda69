/*
 * Implements the user affirmation DAO on Room's helpers. One-shot reads go through
 * performSuspending as read-only without a transaction, and writes run inside a transaction.
 * observeAll and observeActive use createFlow on user_affirmations, so their flows re-query
 * whenever that table is invalidated. Most bodies delegate to small query or statement objects.
 * insert and update go through UserAffirmationWriteAction back into this DAO's two adapters, and
 * countByOriginOrCategory prepares and binds its own variable-length statement.
 */
package app.data.dao

import androidx.room.util.performSuspending
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getTotalChangedRows
import app.db.queries.MultiEntityInsertAdapter
import app.db.queries.SqlUpdateAction
import app.db.queries2.AffirmationQueries
import app.db.queries2.EntityUpdateAdapter
import kotlinx.coroutines.flow.Flow
import androidx.sqlite.SQLiteConnection
import com.velroren.sdk.android.data.db.UserAffirmationDao
import com.velroren.sdk.android.data.db.UserAffirmationEntity
import com.velroren.sdk.android.data.db.UserDatabase_Impl

public class UserAffirmationDaoImpl(
  private val __db: UserDatabase_Impl,
) : UserAffirmationDao {
  /**
   * Internal so UserAffirmationWriteAction can reach it; that class uses it for type 0.
   */
  internal val insertAdapter = MultiEntityInsertAdapter(27)

  /**
   * Used by UserAffirmationWriteAction for every type other than 0.
   */
  internal val updateAdapter = EntityUpdateAdapter(10)

  public override suspend fun insert(entity: UserAffirmationEntity): Unit =
      performSuspending(__db,
      false,
      true,
      {
        // Type 0 routes to insertAdapter.
        UserAffirmationWriteAction(this,entity,0)(it)
      }
      )

  public override suspend fun update(entity: UserAffirmationEntity): Unit =
      performSuspending(__db,
      false,
      true,
      {
        // Any nonzero type routes to updateAdapter.handle.
        UserAffirmationWriteAction(this,entity,1)(it)
      }
      )

  public override suspend fun setActive(
    id: String,
    isActive: Boolean,
    updatedAt: Long,
  ): Unit = performSuspending(__db,
      false,
      true,
      {
        // Type 0 selects the is_active update on user_affirmations keyed by id.
        UserAffirmationActiveUpdate(
            active = isActive,
            updatedAt = updatedAt,
            id = id,
            type = 0,
  )(it)
      }
      )

  /**
   * Only changes to user_affirmations re-run this query; writes to other tables do not refresh the
   * flow.
   */
  public override fun observeAll(userId: String): Flow<List<UserAffirmationEntity>> =
      createFlow(__db,false,arrayOf("user_affirmations"),{
        SingleArgQuery(userId, 13)(it)
      }
      ) as Flow<List<UserAffirmationEntity>>

  public override fun observeActive(userId: String): Flow<List<UserAffirmationEntity>> =
      createFlow(__db,false,arrayOf("user_affirmations"),{
        SingleArgQuery(userId, 17)(it)
      }
      ) as Flow<List<UserAffirmationEntity>>

  public override suspend fun getActive(userId: String): List<UserAffirmationEntity> =
      performSuspending(__db,
      true,
      false,
      {
        SingleArgQuery(userId, 14)(it)
      }
      ) as List<UserAffirmationEntity> as List<UserAffirmationEntity>

  /**
   * The declared type is nullable, so a null result passes both casts.
   */
  public override suspend fun getById(id: String): UserAffirmationEntity? =
      performSuspending(__db,
      true,
      false,
      {
        SingleArgQuery(id, 15)(it)
      }
      ) as UserAffirmationEntity? as UserAffirmationEntity?

  public override suspend fun getByCategory(userId: String, uxCategory: String): List<UserAffirmationEntity> = performSuspending(__db,
      true,
      false,
      {
        AffirmationQueries(15, userId, uxCategory)(it)
        }
      ) as List<UserAffirmationEntity> as List<UserAffirmationEntity>

  public override suspend fun getAll(userId: String): List<UserAffirmationEntity> =
      performSuspending(__db,
      true,
      false,
      {
        SingleArgQuery(userId, 18)(it)
      }
      ) as List<UserAffirmationEntity> as List<UserAffirmationEntity>

  public override suspend fun countActive(userId: String): Int = performSuspending(__db,
      true,
      false,
      {
        SingleArgQuery(userId, 20)(it)
      }
      ) as Int as Int

  /**
   * With two categories the finished SQL ends with AND (origin = ? OR ux_category IN (?,?)). A row
   * is counted when either its origin matches or its category is in the list.
   */
  public override suspend fun countByOriginOrCategory(
    userId: String,
    origin: String,
    categories: List<String>,
  ): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n        SELECT COUNT(*) FROM user_affirmations\n        WHERE user_id = ?\n          AND (origin = ? OR ux_category IN (")
    // One "?" per category in the IN list
    appendPlaceholders(_stringBuilder, categories.size)
    val _sql: String = _stringBuilder.append("))").append("\n").append("        ").toString()
    return performSuspending(__db,
      true,
      false,
      { connection: SQLiteConnection ->
        // userId and origin fill parameters 1 and 2; the categories follow from 3.
        connection.prepare(_sql).use { statement ->
          statement.bindText(1, userId)
          statement.bindText(2, origin)
          categories.forEachIndexed { i, category -> statement.bindText(i + 3, category) }
          // COUNT(*) yields a row; the 0 fallback only applies when step reports no row.
          if (statement.step()) statement.getLong(0).toInt() else 0
        }
        }
      ) as Int
  }

  public override suspend fun listChipRefs(userId: String): List<UserAffirmationChipColumns> =
      performSuspending(__db,
      true,
      false,
      {
        SingleArgQuery(userId, 19)(it)
      }
      ) as List<UserAffirmationChipColumns> as List<UserAffirmationChipColumns>

  public override suspend fun updateUxCategory(
    id: String,
    newCategory: String,
    updatedAt: Long,
  ): Unit = performSuspending(__db,
      false,
      true,
      {
        SqlUpdateAction(3, updatedAt, newCategory, id)(it)
        }
      )

  public override suspend fun retargetExactText(
    id: String,
    newCategory: String,
    updatedAt: Long,
  ): Int = performSuspending(__db,
      false,
      true,
      {
        SqlUpdateAction(4, updatedAt, newCategory, id)(it)
        // Reads the change count of the most recent statement on this same connection, so it must
        // run directly after the update and inside the same block.
        getTotalChangedRows(it)
        }
      ) as Int as Int

  public override suspend fun retargetExactTextFrom(
    text: String,
    oldCategory: String,
    newCategory: String,
    updatedAt: Long,
  ): Int = performSuspending(__db,
      false,
      true,
      {
        // Unlike retargetExactText, this update matches on the text and the old category rather
        // than on an id.
        RetargetTextUpdate(updatedAt, newCategory, text, oldCategory)(it)
        // Returns how many rows the preceding update moved; the result is 0 when no row had that
        // text and category.
        getTotalChangedRows(it)
        }
      ) as Int as Int

  public override suspend fun delete(id: String): Unit = performSuspending(__db,
      false,
      true,
      {
        SingleArgQuery(id, 16)(it)
      }
      )
}
